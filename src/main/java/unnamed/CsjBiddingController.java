/*
 * Sends one server-side bidding request as protobuf over POST and hands the decoded reply to a
 * listener. The single instance is built on the first getInstance call through the holder class,
 * taking the app context from AdCore. getFunName and getHost give the base controller the parts it
 * uses to form URLs. requestBidding packs the token, scene, position and bid parameters into the
 * request message.
 */
package unnamed;

import com.android.volley.Request;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.ICommonRequestListener;
import com.telmeno.core.base.net.NetServerUtils;
import com.telmeno.core.base.net.proto.ProtobufNetRequest;
import com.telmeno.core.base.utils.ProtobufUtils;
import com.telmeno.core.csjcore.bidding.pb.CSJS2SBiddingBean;

/**
 * 穿山甲服务端竞价请求
 */
public final class CsjBiddingController extends BaseNetController {

    private CsjBiddingController() {
        super(AdCore.getContext());
    }

    /**
     * The holder idiom delays creating the instance until getInstance first touches Holder, and
     * class initialization makes that creation happen only once.
     */
    private static class Holder {
        private static final CsjBiddingController INSTANCE = new CsjBiddingController();
    }

    public static CsjBiddingController getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    protected String getFunName() {
        return StringResolver.lookup("");
    }

    @Override
    protected String getHost() {
        return NetServerUtils.getHost3();
    }

    public void requestBidding(String token, String sceneAdId, String positionId, String bidParams,
                               final ICommonRequestListener<CSJS2SBiddingBean.Resp> listener) {
        // listener::onSuccess dereferences listener while the builder is being set up, so a null
        // listener throws NullPointerException before any request is sent. A failure reaches the
        // listener only as the error's message text.
        ProtobufNetRequest.requestBuilder(mContext, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .RequestProtobuf(CSJS2SBiddingBean.Req.newBuilder()
                        .setToken(ProtobufUtils.toNonNullString(token))
                        .setSceneAdId(ProtobufUtils.toNonNullString(sceneAdId))
                        .setPositionId(ProtobufUtils.toNonNullString(positionId))
                        .setBidParams(ProtobufUtils.toNonNullString(bidParams))
                        .build())
                .Url(getUrl(StringResolver.lookup("")))
                .Method(Request.Method.POST)
                .Success(listener::onSuccess)
                .Fail(error -> listener.onFail(error.getMessage()))
                .build().request();
    }
}
