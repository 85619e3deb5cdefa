/*
 * Maps the device's current network type (4G, 2G, 3G, Ethernet or Wi-Fi) to a key string. It picks
 * a stored token for the type and resolves it through StringResolver.lookup.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class NetworkTypeKeys {
    public static String getNetworkKey(Context context){
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
    	String networkTypeStr;
    	switch (networkType){
    		case NETWORK_4G :
    			networkTypeStr = "GXY=";
    			break ;
    		case NETWORK_2G :
    			networkTypeStr = "H3Y=";
    			break ;
    		case NETWORK_3G :
    			networkTypeStr = "HnY=";
    			break ;
    		case NETWORK_ETHERNET :
    			networkTypeStr = "aGV9dGV/cmY=";
    			break ;
    		case NETWORK_WIFI :
    			networkTypeStr = "enhzeA==";
    			break ;
    		// Any other network type shares this default token.
    		default :
    			networkTypeStr = "Y2R5fQ==";
    			break ;

    	}
    	return StringResolver.lookup(networkTypeStr);
    }
}
