/*
 * Gathers the names used for tracking: event names, property keys for those events, a few value
 * strings, storage keys and a small set of int codes, grouped into nested interfaces by concern.
 * Every String field gets its value from its own StringResolver.decrypt call when the interface
 * that declares it is initialized. The ints in AdStatisticType are compile-time constants, so the
 * Java compiler copies them into calling classes, and those classes must be recompiled after a
 * change. Each nested interface is initialized separately, on first use of one of its non-constant
 * fields. Several simple names recur across groups, so callers should qualify them with their
 * group.
 */
package com.telmeno.core.statistics;

import unnamed.StringResolver;

/**
 * 神策数据埋点常量定义
 */
public interface IStatisticsConstant {

    /**
     * LOG_TAG is the only field of the outer interface, so its decrypt call runs when
     * IStatisticsConstant itself is first initialized. Using a nested group such as EventName does
     * not run this initializer, and using LOG_TAG does not run theirs.
     */
    String LOG_TAG = StringResolver.decrypt("");
    /**广告事件类型*/
    interface AdStatisticType{
        /**广告展示：曝光*/
        int SHOW = 0;
        /**广告点击*/
        int CLICK = 1;
        /**广告安装*/
        int INSTALL = 2;

        /**广告视频完播*/
        int VIDEO = 3;

        /**开始下载素材*/
        int DOWNLOAD = 4;

        /**预加载：计费节点*/
        int PRE_DOWNLOAD = 5;
    }



    /**事件类型*/
    interface EventName {
        /*******************************神策事件**********************************/
        String SA_LAUNCH = StringResolver.decrypt("");
        /**
         * SA_SHOW, SA_HIDE and SA_CLICK share the SA_ prefix with SA_LAUNCH. The shown code links
         * them only by this grouping and gives no order in which they must be sent.
         */
        String SA_SHOW = StringResolver.decrypt("");
        String SA_HIDE = StringResolver.decrypt("");
        String SA_CLICK = StringResolver.decrypt("");
        /**
         * EventName.AD_SHOW and EventName.AD_CLICK are separate fields from
         * EventName_AD.AD_IMPRESSION and EventName_AD.AD_CLICK, each with its own decrypt call.
         * Changing one group leaves the other unchanged, so a caller must pick the group it means.
         */
        String AD_SHOW = StringResolver.decrypt("");
        String AD_CLICK = StringResolver.decrypt("");
        String AD_REQUEST = StringResolver.decrypt("");
        String REQUEST_AD_CONFIG = StringResolver.decrypt("");
        String AD_LOAD_ERROR = StringResolver.decrypt("");
        /**
         * EventName.GAME_EVENT has the same simple name as PlatformType.GAME_EVENT. In a class
         * that statically imports both groups, an unqualified GAME_EVENT is ambiguous and will not
         * compile, so it has to be written with its group.
         */
        String GAME_EVENT = StringResolver.decrypt("");
        String GAME_EVENT_PLAY_EVENT = StringResolver.decrypt("");

        String POP_SHOW = StringResolver.decrypt("");

        String AD_INSTALL_REMINDER = StringResolver.decrypt("");

        String WIDGET_EVENT = StringResolver.decrypt("");
        String ACTIVITY_SHOW = StringResolver.decrypt("");

        /**
         * APP_START is a separate field from SA_LAUNCH, with its own decrypt call. Code that
         * matches launch events must name the exact constant it recorded.
         */
        String APP_START = StringResolver.decrypt("");

        /**下载开始*/
        String DOWNLOAD_START = StringResolver.decrypt("");
        /**下载完成*/
        String DOWNLOAD_FINISH = StringResolver.decrypt("");
        /**安装完成*/
        String INSTALL_FINISH = StringResolver.decrypt("");

        /**
         * SDK_HEARTBEAT and ACTIVITY_HEART_BEAT below are two distinct heartbeat names. The shown
         * code sets no interval or order for either.
         */
        String SDK_HEARTBEAT = StringResolver.decrypt("");

        /**
         * EventName.AD_CONFIG_REQUEST and EventName_AD.AD_CONFIG_REQUEST are independent fields.
         * This group also holds REQUEST_AD_CONFIG, so three differently placed constants exist for
         * similar requests, and matching code has to use the same one the sender used.
         */
        String AD_CONFIG_REQUEST = StringResolver.decrypt("");

        String ACTIVITY_HEART_BEAT = StringResolver.decrypt("");

        String COMMON_ERROR_EVENT = StringResolver.decrypt("");
        String CONTENT_IMPRESSION = StringResolver.decrypt("");

        /**
         * PAY_SDK_CALLBACK is the event name, and the INNER_BUY group at the end holds keys whose
         * names match a payment result: order id, result code and info, and pay type.
         */
        String PAY_SDK_CALLBACK = StringResolver.decrypt("");

    }

    /**平台:通用事件属性**/
    interface PlatformType {
        /*******************************一级事件的公共属性**********************************/
        /**页面名称*/
        String SA_PAGE = StringResolver.decrypt("");
        /**事件时间*/
        String EVENT_DURATION = StringResolver.decrypt("");
        /**事件来源参数*/
        String CK_MODULE = StringResolver.decrypt("");

        /**
         * CONTENTID here and PROPERTIES_AD.CONTENT_ID differ in name only by an underscore and are
         * separate fields. A reader of recorded properties must use the same key that the writer
         * used.
         */
        String CONTENTID = StringResolver.decrypt("");

        /*******************************广告属性**********************************/
        /**广告位类型*/
        String AD_TYPE = StringResolver.decrypt("");
        /**广告位ID*/
        String AD_PLACEMENT = StringResolver.decrypt("");
        /**广告源*/
        String AD_SOURCE = StringResolver.decrypt("");

        /**********************************游戏来源***********************************/
        /**游戏源*/
        String GAME_SOURCE = StringResolver.decrypt("");
        /**游戏列表*/
        String GAME_LIST = StringResolver.decrypt("");
        /**游戏列表位游戏位置*/
        String GAME_LIST_PLAY = StringResolver.decrypt("");
        /**游戏时长*/
        String GAME_DURATION = StringResolver.decrypt("");
        /**游戏订阅*/
        String PLAY_GAME = StringResolver.decrypt("");
        /**游戏事件*/
        String GAME_EVENT = StringResolver.decrypt("");
        /**游戏id*/
        String GAME_ID = StringResolver.decrypt("");
        /**试玩游戏入口*/
        String PLAY_GAME_FROM = StringResolver.decrypt("");
        /**游戏窗口名*/
        String WINDOW_NAME = StringResolver.decrypt("");

    }

    /**平台:广告相关属性**/
    interface PROPERTIES_AD {

        /**广告相关ID*/
        String CONTENT_ID = StringResolver.decrypt("");
        /**
         * ADPOS_ID, V_ADPOS_ID, ADPOS_DB_ID and, further down, ADPOOL_ADPOS_ID are four distinct
         * keys. The shown code gives no mapping between them, so filling one does not fill the
         * others.
         */
        String ADPOS_ID = StringResolver.decrypt("");
        String V_ADPOS_ID = StringResolver.decrypt("");
        String V_ADPOS_NAME = StringResolver.decrypt("");
        String ADPOS_DB_ID = StringResolver.decrypt("");
        String ADPOS_NAME = StringResolver.decrypt("");
        String SOURCE_ID = StringResolver.decrypt("");
        String PLACEMENT_ID = StringResolver.decrypt("");
        String MEDIATION = StringResolver.decrypt("");
        String MEDIATION_ID = StringResolver.decrypt("");
        String UNIT_REQUEST_NUM = StringResolver.decrypt("");
        String UNIT_REQUEST_TYPE = StringResolver.decrypt("");
        String BEST_WAITING = StringResolver.decrypt("");
        String STG_ID = StringResolver.decrypt("");
        String STG_NAME = StringResolver.decrypt("");
        String CROWD_PACK_ID = StringResolver.decrypt("");
        String AD_MODULE = StringResolver.decrypt("");
        String AD_MODULE_NAME = StringResolver.decrypt("");
        String STG_TYPE = StringResolver.decrypt("");
        //返回广告位最优ecpm
        String IMPRESSION_TYPE = StringResolver.decrypt("");
        //host广告排序值
        String IMPRESSION_ORDER = StringResolver.decrypt("");
        //广告广告主暂时拿不到
        String ADVERTISER = StringResolver.decrypt("");
        //广告当前的ecpm
        String AD_ECPM_NUMBER = StringResolver.decrypt("");
        //广告当前的展示ecpm
        String AD_ECPM_NUMBER_REVEAL = StringResolver.decrypt("");
        /**
         * PROPERTIES_AD.AD_TYPE has the same simple name as PlatformType.AD_TYPE and
         * InstallReminderProperties.AD_TYPE. All three are separate fields, so always reference
         * this one with its group.
         */
        String AD_TYPE = StringResolver.decrypt("");
        //广告形式
        String AD_TYPE_NAME = StringResolver.decrypt("");
        //广告样式
        String AD_STYLE = StringResolver.decrypt("");
        //广告模式
        String AD_MODE=StringResolver.decrypt("");
        //优先级
        String PRIORITY = StringResolver.decrypt("");
        //权重
        String WEIGHT = StringResolver.decrypt("");
        //填充次数
        String FILL_COUNT = StringResolver.decrypt("");
        //瀑布流中的次数
        String TARGET_FILL =StringResolver.decrypt("");
        //消耗流量数
        String TAKE = StringResolver.decrypt("");
        //实时价格
        String PRICE_TAKE = StringResolver.decrypt("");
        /**
         * MATERIAL_TAKE and IMPRESS_GET_TAKE join TAKE and PRICE_TAKE above, and CACHE_TAKE,
         * PRE_TAKE and UNIT_TAKE come further down. Each is its own key, so code that reports
         * costs has to name every key it sets.
         */
        String MATERIAL_TAKE = StringResolver.decrypt("");
        String IMPRESS_GET_TAKE = StringResolver.decrypt("");
        //是否有效填充
        String IS_FILL = StringResolver.decrypt("");
        String IS_INSTALL = StringResolver.decrypt("");
        //是否成功请求
        String IS_SUCCESS = StringResolver.decrypt("");
        //广告系统配置请求策略开始的时间
        String START_REQUEST_TIME = StringResolver.decrypt("");
        //广告系统配置请求策略结束的等待时间
        String FINISH_REQUEST_TIME = StringResolver.decrypt("");
        /**
         * CONFIG_RESULT_CODE and CONFIG_RESULT_MESSAGE are separate fields from RESULT_CODE and
         * RESULT_INFO just below. Each pair comes from its own decrypt calls.
         */
        String CONFIG_RESULT_CODE = StringResolver.decrypt("");
        String CONFIG_RESULT_MESSAGE = StringResolver.decrypt("");

        /**
         * PROPERTIES_AD.RESULT_CODE and RESULT_INFO have the same simple names as
         * INNER_BUY.RESULT_CODE and INNER_BUY.RESULT_INFO. Qualify them to choose between ad and
         * purchase results.
         */
        String RESULT_CODE = StringResolver.decrypt("");
        String RESULT_INFO = StringResolver.decrypt("");

        String HEADLINE = StringResolver.decrypt("");
        String SUMMARY = StringResolver.decrypt("");
        String ICON_URL = StringResolver.decrypt("");
        String BANNER_URL = StringResolver.decrypt("");
        String ADER_ID = StringResolver.decrypt("");
        String APP_DEVELOPER_NAME = StringResolver.decrypt("");
        String APP_NAME = StringResolver.decrypt("");
        String APP_PACKAGE_NAME = StringResolver.decrypt("");
        /**
         * The field name is spelled as it stands. Renaming it means changing every caller that
         * references REFIECTION_ABNORMAL_CLASS_NAME.
         */
        String REFIECTION_ABNORMAL_CLASS_NAME = StringResolver.decrypt("");

        String PROMOTION_PRD_ECPM = StringResolver.decrypt("");

        //广告请求ID（组装获取到的数据时，如果有同步过程就与广告请求时采用同一个sessionId）
        String SESSION_ID  = StringResolver.decrypt("");
        //广告调用广告策略传入的sessionId
        String REQ_SESSION_ID = StringResolver.decrypt("");
        //同步请求广告时，第一次调用广告策略传入的sessionId
        String SOURCE_SESSION_ID = StringResolver.decrypt("");
        //广告位类型
        String AD_POS_TYPE = StringResolver.decrypt("");

        //startActiviy到事件插入DB时间戳
        String AD_EVENT_INSERTION_TIME=StringResolver.decrypt("");

        /**
         * The four CACHE_ keys and the four CURRENT_ keys below follow the same pattern of
         * placement id, source id, ecpm and priority. This lets the cached level and the current
         * level of one ad be set side by side under different keys.
         */
        String CACHE_PLACEMENT_ID = StringResolver.decrypt("");
        String CACHE_SOURCE_ID = StringResolver.decrypt("");
        String CACHE_PLACEMENT_ECPM = StringResolver.decrypt("");
        String CACHE_PLACEMENT_PRIORITY = StringResolver.decrypt("");

        //当前填充广告的层级 相对于请求所属层级
        String CURRENT_PLACEMENT_ID = StringResolver.decrypt("");
        String CURRENT_SOURCE_ID = StringResolver.decrypt("");
        String CURRENT_PLACEMENT_ECPM = StringResolver.decrypt("");
        String CURRENT_PLACEMENT_PRIORITY = StringResolver.decrypt("");
        //当前缓存广告的获取成本
        String CACHE_TAKE = StringResolver.decrypt("");

        //错误类型
        String ERROR_TYPE = StringResolver.decrypt("");

        //adsdk版本号
        String AD_SDK_VERSION_NAME = StringResolver.decrypt("");
        /**
         * AD_SDK_VERSION_CODE goes with AD_SDK_VERSION_NAME above as two separate keys. Setting
         * one does not set the other.
         */
        String AD_SDK_VERSION_CODE = StringResolver.decrypt("");

        //广告请求时的广告池广告位ID
        String ADPOOL_ADPOS_ID = StringResolver.decrypt("");

        String AD_POS_TYPE_NAME = StringResolver.decrypt("");

        //今日广告展示次数
        String TODAY_IMP_TIMES =  StringResolver.decrypt("");
        //累计广告展示次数
        String TOTAL_IMP_TIMES = StringResolver.decrypt("");

        //广告展示上限次数
        String SHOW_LIMIT = StringResolver.decrypt("");
        //广告展示上限ecpm
        String ECPM_LIMIT = StringResolver.decrypt("");
        // 限制的条件类型【0表示展示次数限制,1表示ecpm限制】
        String LIMIT_TYPE = StringResolver.decrypt("");
        /**
         * CACHE_LIMIT_TYPE is the cache counterpart of LIMIT_TYPE. The note above gives LIMIT_TYPE
         * the codes 0 and 1, but nothing shown states that CACHE_LIMIT_TYPE uses the same codes.
         */
        String CACHE_LIMIT_TYPE = StringResolver.decrypt("");

        //子包发行渠道
        String PROJECT_ID = StringResolver.decrypt("");
        //子包变换，用于区分新用户与老用户
        String IS_SUB_PACKAGE =  StringResolver.decrypt("");
        //ip
        String IP = StringResolver.decrypt("");
        //定位
        String ALIYUN_LOCATION = StringResolver.decrypt("");

        String MUSTANG_LOAD_MODE = StringResolver.decrypt("");

        //字节广告配置中的广告场景
        String AD_SCENE = StringResolver.decrypt("");
        //是否缓存
        String IS_CACHE = StringResolver.decrypt("");
        //穿山甲请求唯一ID
        String CSJ_REQUEST_ID = StringResolver.decrypt("");
        //中台请求唯一ID
        String PLACEMENT_REQUEST_ID = StringResolver.decrypt("");
        //填充类型
        String FILL_TYPE = StringResolver.decrypt("");
        //填充广告位
        String FILL_ADPOS = StringResolver.decrypt("");

        //是否裂变展示
        String IS_SHARE = StringResolver.decrypt("");
        //单次分享还是一次性分享
        String IS_SINGLE_SHARE = StringResolver.decrypt("");
        //裂变分享价格
        String SHARE_ECPM = StringResolver.decrypt("");
        //广告跑马等社交行为
        String IS_NOTICE = StringResolver.decrypt("");

        //缓存事件类型（加载成功/加载失败/缓存失败/已失效）
        String CACHE_EVENT_TYPE = StringResolver.decrypt("");
        //补充描述缓存事件信息
        String CACHE_EVENT_INFO = StringResolver.decrypt("");
        /**
         * CACHE_EVENT_CACHE_KEY goes with CACHE_EVENT_TYPE and CACHE_EVENT_INFO, so a cache event
         * can carry its type, its description and the key it concerns as three properties.
         */
        String CACHE_EVENT_CACHE_KEY = StringResolver.decrypt("");

        //配置
        String AD_WORKER_HASH_CODE = StringResolver.decrypt("");
        String CACHE_POOL_STATUS = StringResolver.decrypt("");

        /**
         * LIMIT_STG, LIMIT_SOURCE_ID and LIMIT_PLACEMENT are declared apart from LIMIT_TYPE and
         * CACHE_LIMIT_TYPE. The shown code gives no link between the two sets.
         */
        String  LIMIT_STG= StringResolver.decrypt("");
        String  LIMIT_SOURCE_ID= StringResolver.decrypt("");
        String  LIMIT_PLACEMENT= StringResolver.decrypt("");

        //是否本地化策略，以及本地化原因
        String IS_LOCAL_STG=StringResolver.decrypt("");
        String LOCAL_REASON=StringResolver.decrypt("");

        String FROM_ID=StringResolver.decrypt("");
        /**
         * M_SESSION_ID is one more session key, beside SESSION_ID, REQ_SESSION_ID and
         * SOURCE_SESSION_ID in this group and the three session keys in CACHE_KEY. Each is a
         * distinct field.
         */
        String M_SESSION_ID=StringResolver.decrypt("");

        //预加载类型
        String PRELOAD_TYPE=StringResolver.decrypt("");
        //预计成本
        String PRE_TAKE=StringResolver.decrypt("");
        //计费接口
        String UNIT_TAKE=StringResolver.decrypt("");

        //瀑布流的余量
        String STG_FEED=StringResolver.decrypt("");
        /**
         * GET_FEED and FILL_FEED follow STG_FEED as separate keys. The shown code sets no relation
         * between the three values.
         */
        String GET_FEED=StringResolver.decrypt("");
        String FILL_FEED=StringResolver.decrypt("");

        //是否开启广告预测
        String IS_PREDICT=StringResolver.decrypt("");
        //拿到的广告预测ecpm
        String PREDICT_ECPM=StringResolver.decrypt("");
        //预测结果id
        String PREDICT_ID = StringResolver.decrypt("");

        //有支持RTB的广告源且RTB竞价成功
        String BID_RESULT = StringResolver.decrypt("");
        //需要请求竞价广告才能拿到回传价格，但需要是请求完成图片没挂的广告才能拿到回传价格。
        // 可以正常判断RTB竞价，但是会和真实价格有差距
        String PRICE_POSTBACK = StringResolver.decrypt("");
        //判断竞价方式是RTB还是XR
        String BID_TYPE = StringResolver.decrypt("");

        //广告完整性检测结果
        //1.展示时是否带视图判断
        String CHECK_SHOW_WITH_VIEW = StringResolver.decrypt("");
        //2.点击位置是否相同判断
        String CHECK_CLICK_SAME_POSITION = StringResolver.decrypt("");
        //3.是否使用VPN判断
        String CHECK_IS_VPN = StringResolver.decrypt("");
        //4.是否开启USB调试功能判断
        String CHECK_IS_USBDEBUG = StringResolver.decrypt("");
        //5.是否打开开发者选项判断
        String CHECK_IS_DEVSETTING = StringResolver.decrypt("");
        //6.素材同源判断
        String CHECK_SAME_RESOURCE = StringResolver.decrypt("");

        //竞价价格
        String BID_PRICE = StringResolver.decrypt("");
        //竞价范围
        String BID_RANGE = StringResolver.decrypt("");
        //竞价分层
        String BID_LEVEL = StringResolver.decrypt("");
        //败者填充范围
        String WTF_RANGE = StringResolver.decrypt("");
        //败者填充分层
        String WTF_LEVEL = StringResolver.decrypt("");
        //自动竞价策略名称
        String AUTO_STRATEGY_VERSION = StringResolver.decrypt("");
        //自动竞价策略类型
        String AUTO_STRATEGY_TYPE = StringResolver.decrypt("");
        //自动竞价广告源ID
        String BID_SOURCE_ID = StringResolver.decrypt("");
        //通过自动竞价策略设置的各填充范围内的竞价次数配置
        String AUTO_CONFIG_WTF_COUNT = StringResolver.decrypt("");
        //拿出的广告是否来自自动竞价策略填充
        String HAS_AUTO_CONFIG = StringResolver.decrypt("");
        //是否有缓存ecpm
        String CACHE_PRICE = StringResolver.decrypt("");
        //失败信息备注
        String ERROR_INFO = StringResolver.decrypt("");
        /**
         * AD_ERROR is a property key and is distinct from ERROR_TYPE and ERROR_INFO above. It is
         * also distinct from the event name EventName_AD.MUSTANG_AD_ERROR.
         */
        String AD_ERROR = StringResolver.decrypt("");

    }

    /**广告事件定义*/
    interface EventName_AD {
        /**广告启动事件*/
        String MUSTANG_AD_START = StringResolver.decrypt("");
        /**广告策略请求事件*/
        String AD_CONFIG_REQUEST = StringResolver.decrypt("");
        /**广告位请求事件*/
        String AD_UNIT_REQUEST = StringResolver.decrypt("");
        /**广告源请求事件*/
        String AD_SOURCE_REQUEST = StringResolver.decrypt("");
        /**广告展示事件*/
        String AD_IMPRESSION = StringResolver.decrypt("");

        /**
         * AD_IMPRESSION_ERROR is a separate event name from AD_IMPRESSION. A failed impression is
         * therefore named apart from a successful one.
         */
        String AD_IMPRESSION_ERROR = StringResolver.decrypt("");
        /**广告点击事件*/
        String AD_CLICK = StringResolver.decrypt("");
        /**应用安装事件*/
        String INSTALL_SUCCESS = StringResolver.decrypt("");
        /**奖励类激励视频*/
        String AD_REWARDED = StringResolver.decrypt("");
        /**奖励类激励视频失败*/
        String AD_REWARDED_FAIL = StringResolver.decrypt("");
        /**激励视频点击事件*/
        String AD_CLICK_REWARDED = StringResolver.decrypt("");
        /**激励视频关闭事件*/
        String AD_REWARDED_CLOSE = StringResolver.decrypt("");
        /**广告关闭事件*/
        String AD_CLOSE = StringResolver.decrypt("");
        /**素材下载开始*/
        String MUSTANG_DOWNLOAD_START = StringResolver.decrypt("");
        /**素材下载结束*/
        String MUSTANG_DOWNLOAD_FINISH = StringResolver.decrypt("");
        /**素材安装开始*/
        String MUSTANG_INSTALL_START = StringResolver.decrypt("");
        /**素材安装结束*/
        String MUSTANG_INSTALL_FINISH = StringResolver.decrypt("");
        /**广告限制事件*/
        String MUSTANG_AD_LIMIT = StringResolver.decrypt("");
        /**广告缓存限制事件*/
        String MUSTANG_AD_CACHE_LIMIT = StringResolver.decrypt("");
        /**广告缓存准备*/
        String M_PREPARE = StringResolver.decrypt("");
        /**广告缓存展示*/
        String M_SHOW = StringResolver.decrypt("");
        /**广告缓存读取*/
        String M_GET = StringResolver.decrypt("");
        /**是否展示跑马灯*/
        String MUSTANG_AD_NOTICE = StringResolver.decrypt("");
        /**广告缓存事件 */
        String MUSTANG_AD_CACHE_EVENT = StringResolver.decrypt("");
        /**展示速度*/
        String M_SHOW_START = StringResolver.decrypt("");
        /**广告竞价真实价格*/
        String BID_RESULT_POSTBACK = StringResolver.decrypt("");

        /**
         * MUSTANG_AD_ERROR is an event name in this group. Its properties come from keys in other
         * groups, such as PROPERTIES_AD.AD_ERROR.
         */
        String MUSTANG_AD_ERROR = StringResolver.decrypt("");

    }

    /**
     * These fields hold state strings rather than keys. Each comes from a decrypt call and is not
     * a compile-time constant, so compare recorded states with equals, because identity with a
     * literal is not guaranteed.
     */
    interface InstallReminderState {
        String REMIND_INSTALL = StringResolver.decrypt("");
        String THIRD_INSTALL = StringResolver.decrypt("");
        String INSTALLED_BY_REMINDER = StringResolver.decrypt("");
        String INSTALLED_BY_CSJ = StringResolver.decrypt("");
    }

    /**
     * AD_TYPE and AD_PLACEMENT here repeat simple names from PlatformType, and AD_TYPE also
     * appears in PROPERTIES_AD. Reference these fields through InstallReminderProperties so the
     * install-reminder keys are used.
     */
    interface InstallReminderProperties {
        /**应用安装状况*/
        String INSTALL_STATE = StringResolver.decrypt("");
        /**广告类型*/
        String AD_TYPE = StringResolver.decrypt("");
        /**安装提醒的广告位*/
        String AD_PLACEMENT = StringResolver.decrypt("");
        /**安装提醒的广告位资源位ID*/
        String AD_RESOURCE_ID = StringResolver.decrypt("");
        /**安装提醒的广告位资源位*/
        String AD_RESOURCE = StringResolver.decrypt("");
    }

    /**
     * These keys are for persisted state, not for event properties. The two time keys and the data
     * key are separate fields, and the shown code sets no format for the values stored under them.
     */
    interface MMKV_KEY {
        String STAT_PACKAGE_UPLOAD_TIME = StringResolver.decrypt("");
        String STAT_PACKAGE_GET_TIME =StringResolver.decrypt("");
        String STAT_PACKAGE_DATA = StringResolver.decrypt("");
    }

    /**
     * These fields look like parts of one stored event record: its name, three session ids, init
     * time, params, offset and sensor list. CACHE_KEY.SESSION_ID shares its simple name with
     * PROPERTIES_AD.SESSION_ID.
     */
    interface CACHE_KEY {
        String EVENT_NAME = StringResolver.decrypt("");
        String SESSION_ID = StringResolver.decrypt("");
        String GROUP_SESSION_ID = StringResolver.decrypt("");
        String EVENT_SESSION_ID = StringResolver.decrypt("");
        String EVENT_INIT_TIME = StringResolver.decrypt("");
        String PARAMS = StringResolver.decrypt("");
        String OFFSET = StringResolver.decrypt("");
        String SENSOR_LIST = StringResolver.decrypt("");

    }


    /**
     * PROPERTIES_CONTENT.SOURCE_ID has the same simple name as PROPERTIES_AD.SOURCE_ID, and
     * PLACE_ID sits close to PROPERTIES_AD.PLACEMENT_ID. Qualify them to keep content keys apart
     * from ad keys.
     */
    interface PROPERTIES_CONTENT {
        String INFO_POSITION_ID = StringResolver.decrypt("");
        String INFO_POSITION_NAME = StringResolver.decrypt("");
        String SOURCE_ID = StringResolver.decrypt("");
        String PLACE_ID = StringResolver.decrypt("");
    }

    /**内购支付信息*/
    interface INNER_BUY {
        /**
         * ORDER_ID and PAY_TYPE appear only in this group. RESULT_CODE and RESULT_INFO repeat
         * names from PROPERTIES_AD and need the INNER_BUY qualifier.
         */
        String ORDER_ID = StringResolver.decrypt("");
        String RESULT_CODE = StringResolver.decrypt("");
        String RESULT_INFO = StringResolver.decrypt("");
        String PAY_TYPE = StringResolver.decrypt("");


    }
}
