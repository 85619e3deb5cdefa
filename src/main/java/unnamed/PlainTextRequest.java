/*
 * Builds an OkHttp POST whose body is a given string with a given media type. When no type is
 * given it falls back to UTF-8 plain text.
 */
package unnamed;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PlainTextRequest extends ApiRequest {
    private static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    private String content;

    private MediaType mediaType;

    public PlainTextRequest(String url, Object tag, Map<String, String> headers, Map<String, String> params, String content, MediaType mediaType, int retryNumber) {
        super(url,tag,params,headers, retryNumber);
        this.content = content;
        this.mediaType = mediaType;
        // A null content is rejected through ExceptionUtils after the fields are set. A null media
        // type is replaced by the default.
        if (content == null) {
            ExceptionUtils.throwIllegalArgument("the content can not be null !");
        }
        if (this.mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    @Override
    protected Request createRequest(RequestBody requestBody) {
        // Sets POST with the body from createBody on the inherited requestBuilder and builds the
        // request.
        return requestBuilder.post(requestBody).build();
    }

    @Override
    protected RequestBody createBody() {
        return RequestBody.create(mediaType, content);
    }
}
