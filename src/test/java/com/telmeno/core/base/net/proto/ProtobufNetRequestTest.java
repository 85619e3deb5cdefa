/*
 * Checks ProtobufNetRequest's body and reply handling with no network. The builder gets a
 * StringValue prototype and a request message, createRequest yields the inner ProtobufRequest, and
 * replies are handed to deliverResponse as bytes. By default a reply is a NetProtobuf.Response
 * envelope: its data is parsed as the prototype's type, and a non-success code becomes a
 * StarbabaServerError. customResponse makes the reply parse as the prototype directly.
 */
package com.telmeno.core.base.net.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.StringValue;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.base.net.proto.bean.NetProtobuf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProtobufNetRequestTest {
    private final AtomicReference<Object> result = new AtomicReference<>();

    private ProtobufNetRequest.ProtobufRequest<?> request(boolean custom) {
        ProtobufNetRequest.ProtobufBuilder<StringValue> builder = ProtobufNetRequest
                .requestBuilder(RuntimeEnvironment.getApplication(), StringValue.getDefaultInstance())
                .RequestProtobuf(StringValue.of("ask"));
        if (custom) {
            builder.customResponse();
        }
        ProtobufNetRequest<StringValue> request = builder.Url("http://127.0.0.1/bid").Success(result::set).Fail(result::set).build();
        // Called directly, so the request is never queued and the local URL is never contacted.
        return (ProtobufNetRequest.ProtobufRequest<?>) request.createRequest("{}", null);
    }

    @Test
    public void envelopeDataIsDecodedAsThePrototype() {
        ProtobufNetRequest.ProtobufRequest<?> request = request(false);
        // The body is the plain serialized request message, with no envelope.
        assertArrayEquals(StringValue.of("ask").toByteArray(), request.getBody());
        request.deliverResponse(NetProtobuf.Response.newBuilder().setData(StringValue.of("bid").toByteString()).build().toByteArray());
        assertEquals(StringValue.of("bid"), result.get());
    }

    @Test
    public void envelopeCodeOtherThanSuccessGivesStarbabaServerError() {
        // Code 3 is not success, so the envelope's msg becomes the error's message.
        request(false).deliverResponse(NetProtobuf.Response.newBuilder().setCode(3).setMsg("busy").build().toByteArray());
        assertEquals("busy", ((StarbabaServerError) result.get()).getMessage());
    }

    @Test
    public void customResponseIsDecodedWithoutEnvelope() {
        // With customResponse the bytes are the message itself, not an envelope.
        request(true).deliverResponse(StringValue.of("raw").toByteArray());
        assertEquals(StringValue.of("raw"), result.get());
    }
}
