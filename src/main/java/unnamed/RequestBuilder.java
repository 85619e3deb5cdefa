/*
 * Adds a raw body string and its media type to the shared parameter builder; build passes every
 * collected field to a PlainTextRequest and returns its new call.
 */
package unnamed;

import okhttp3.MediaType;

public class RequestBuilder extends ParamsBuilder<RequestBuilder> {

    private String content;
    private MediaType mediaType;

    public HttpCallWrapper build(){
        return new PlainTextRequest(posId, extra, headers, params, content, mediaType, adType).newCall();
    }

    public RequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }
}
