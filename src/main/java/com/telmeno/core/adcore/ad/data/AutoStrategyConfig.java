/*
 * Converts a protobuf auto-strategy response into a tree of Lombok beans, where each strategy
 * holds a list of tables and each table holds a list of ECPM intervals. parseFromProtoBuf builds
 * the top level and calls toConfigItems for each strategy; toConfigItems in turn calls
 * toEcpmIntervals for each table. formatIds then reads the built tree to produce a summary string
 * of the strategy count and ids.
 */
package com.telmeno.core.adcore.ad.data;

import com.telmeno.core.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import unnamed.StringResolver;

@Data
public class AutoStrategyConfig {
    private ArrayList<AutoStrategyConfigTables> autoStrategies;

    @Data
    public static final class AutoStrategyConfigTables {
        private ArrayList<AutoStrategyConfigItem> adAutoStrategyTables;

        private String autoStrategyId;
    }

    @Data
    public static final class AutoStrategyConfigItem {
        private int abscissa;

        private int bidPriceHigh;

        private int bidPriceLow;

        private ArrayList<EcpmInterval> autoStrategyDetails;

        private List<String> adPlatforms;
    }

    @Data
    public static class EcpmInterval {
        private int ecpmGapHigh;
        private int ecpmGapLow;
        //概率
        private double probability;
        //纵坐标
        private int ordinate;
    }
    /**
     * Returns null, not an empty list, when the proto list is null or empty, so callers of
     * getAutoStrategyDetails must check for null. The gap bounds are cast to int while ordinate
     * and probability are copied as they are.
     */
    private static ArrayList<EcpmInterval> toEcpmIntervals(List<AdAutoStrategyProto.AdAutoStrategyDetail> autoStrategyDetailList) {
        ArrayList<EcpmInterval> autoStrategyDetails = null;
        if(autoStrategyDetailList != null && autoStrategyDetailList.size() > 0) {

            autoStrategyDetails = new ArrayList<EcpmInterval>();
            for (AdAutoStrategyProto.AdAutoStrategyDetail adAutoStrategyDetail : autoStrategyDetailList) {
                EcpmInterval ecpmInterval = new EcpmInterval();
                ecpmInterval.setEcpmGapHigh((int) adAutoStrategyDetail.getEcpmGapHigh());
                ecpmInterval.setEcpmGapLow((int) adAutoStrategyDetail.getEcpmGapLow());
                ecpmInterval.setOrdinate(adAutoStrategyDetail.getOrdinate());
                ecpmInterval.setProbability(adAutoStrategyDetail.getProbability());
                autoStrategyDetails.add(ecpmInterval);
            }
        }
        return autoStrategyDetails;
    }
    /**
     * Like toEcpmIntervals, this yields null for a null or empty input, and each item's nested
     * detail list can be null on its own.
     */
    private static ArrayList<AutoStrategyConfigItem> toConfigItems(List<AdAutoStrategyProto.AdAutoStrategyTable> adAutoStrategyTables) {
        ArrayList<AutoStrategyConfigItem> items = null;
        if(adAutoStrategyTables != null && adAutoStrategyTables.size() > 0) {
            items = new ArrayList<>();
            for (AdAutoStrategyProto.AdAutoStrategyTable adAutoStrategyTable : adAutoStrategyTables) {
                AutoStrategyConfigItem table = new AutoStrategyConfigItem();
                table.setAbscissa(adAutoStrategyTable.getAbscissa());
                table.setBidPriceHigh((int) adAutoStrategyTable.getBidPriceHigh());
                table.setBidPriceLow((int) adAutoStrategyTable.getBidPriceLow());
                table.setAutoStrategyDetails(toEcpmIntervals(adAutoStrategyTable.getAutoStrategyDetailsList()));
                // Stores the list returned by the proto getter directly in the bean, with no new
                // list built here.
                table.setAdPlatforms(adAutoStrategyTable.getAdPlatformsList());
                items.add(table);
            }
        }
        return items;
    }

    /**
     * The list is attached to the config before it is filled, so an empty proto list gives an
     * empty autoStrategies list rather than null. This differs from the helpers, which return null
     * for empty input.
     */
    public static AutoStrategyConfig parseFromProtoBuf(AdAutoStrategyProto.AdAutoStrategyResponse response) {
        AutoStrategyConfig config = new AutoStrategyConfig();
        List<AdAutoStrategyProto.AdAutoStrategy> autoStrategiesList = response.getAutoStrategiesList();
        if(autoStrategiesList != null) {
            ArrayList<AutoStrategyConfigTables> tables = new ArrayList<>();
            config.setAutoStrategies(tables);
            for (AdAutoStrategyProto.AdAutoStrategy adAutoStrategy : autoStrategiesList) {
                AutoStrategyConfigTables table = new AutoStrategyConfigTables();
                table.setAutoStrategyId(adAutoStrategy.getAutoStrategyId());
                table.setAdAutoStrategyTables(toConfigItems(adAutoStrategy.getAdAutoStrategyTablesList()));
                tables.add(table);
            }
        }
        return config;
    }
    /**
     * Treats a null autoStrategies as size 0. In that case only the count and its surrounding
     * fragments are written. With strategies "a" and "b", the output is: fragment, 2, fragment,
     * opening fragment, a, separator, b, separator, closing fragment.
     */
    public String formatIds() {
        StringBuffer sb = new StringBuffer();
        int size = autoStrategies != null ? autoStrategies.size() : 0;
        sb.append(StringResolver.resolve(""));
        sb.append(size);
        sb.append(StringResolver.resolve(""));
        if(size > 0) {
            sb.append(StringResolver.resolve(""));
            // Every id, including the last, is followed by the separator fragment.
            for(AutoStrategyConfigTables table : autoStrategies) {
                sb.append(table.autoStrategyId);
                sb.append(StringResolver.resolve(""));
            }
            sb.append(StringResolver.resolve(""));
        }
        return sb.toString();
    }
}
