/*
 * Hands out one AdLoaderRegistry per ad source type, whose max size comes from the channel
 * concurrency limits in the global config. Each of four recognised source types maps to a strategy
 * subclass reading its own limit field. Every other type shares a single fallback registry. Each
 * registry is built lazily on the first request and then cached in a field, so its limit is read
 * only once; later config changes do not reach registries already built.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.GlobalConfigCache;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;

import unnamed.StringResolver;

public class ChannelStrategyProvider {
    private AdLoaderRegistry cachedSecond;
    private AdLoaderRegistry cachedThird;
    private AdLoaderRegistry cachedFourth;
    private AdLoaderRegistry cachedFallback;
    private AdLoaderRegistry cachedFirst;

    /**
     * Requires the loader to have a non-null ad source.
     */
    public AdLoaderRegistry getStrategy(AdLoader loader) {
        String sourceType = loader.getAdSource().getSourceType();
        // The type is compared against the constants in order, and the first match wins.
        if (StringResolver.lookup("").equals(sourceType)) {
            if (cachedFirst == null) {
                cachedFirst = new FirstChannelStrategy().buildAdapter(sourceType);
            }
            return cachedFirst;
        } else if (StringResolver.lookup("").equals(sourceType)) {
            if (cachedSecond == null) {
                cachedSecond = new SecondChannelStrategy().buildAdapter(sourceType);
            }
            return cachedSecond;
        } else if (StringResolver.lookup("").equals(sourceType)) {
            if (cachedThird == null) {
                cachedThird = new ThirdChannelStrategy().buildAdapter(sourceType);
            }
            return cachedThird;
        } else if (StringResolver.lookup("").equals(sourceType)) {
            if (cachedFourth == null) {
                cachedFourth = new FourthChannelStrategy().buildAdapter(sourceType);
            }
            return cachedFourth;
        } else {
            if (cachedFallback == null) {
                // Built under a fixed name rather than the incoming type, so every unrecognised
                // type shares this one registry and its single max size.
                cachedFallback = new FallbackStrategy().buildAdapter(StringResolver.lookup(""));
            }
            return cachedFallback;
        }
    }
    /**
     * Subclasses differ only in which limit they supply through `getConcurrencyLimit`. This base
     * class builds, sizes and logs the registry.
     */
    private static abstract class ChannelStrategyBase implements ConcurrencyProvider {
        /**
         * Returns null when either the global config or its channel section is absent.
         */
        protected GlobalConfigBean.ChannelConcurrentConfig getChannelConcurrentConfig() {
            GlobalConfigBean config = GlobalConfigCache.getGlobalConfig();
            if (config != null) {
                GlobalConfigBean.ChannelConcurrentConfig concurrentConfig = config.channelConcurrentConfig;
                if (concurrentConfig != null) {
                    return concurrentConfig;
                }
            }
            return null;
        }

        public AdLoaderRegistry buildAdapter(String sourceType) {
            AdLoaderRegistry adapter = new SourceConcurrencyLimiter(sourceType);
            // The limit is read once, at build time.
            int limit = getConcurrencyLimit(sourceType);
            adapter.setMaxSize(limit);
            String message = StringResolver.lookup("") + sourceType + StringResolver.lookup("") + limit;
            LogUtils.logd(StringResolver.lookup(""), message);
            return adapter;
        }
    }

    private static final class FallbackStrategy extends ChannelStrategyBase {
        private FallbackStrategy() {
        }

        @Override
        public int getConcurrencyLimit(String sourceType) {
            // Uses the config's default limit, or 1 when no channel config exists. The four
            // strategies below follow the same rule, each with its own field.
            return getChannelConcurrentConfig() != null ? getChannelConcurrentConfig().defaultLimit : 1;
        }
    }

    private static final class ThirdChannelStrategy extends ChannelStrategyBase {
        private ThirdChannelStrategy() {
        }

        @Override
        public int getConcurrencyLimit(String sourceType) {
            // Uses the third limit from config, else 1.
            return getChannelConcurrentConfig() != null ? getChannelConcurrentConfig().thirdLimit : 1;
        }
    }

    private static final class FourthChannelStrategy extends ChannelStrategyBase {
        private FourthChannelStrategy() {
        }

        @Override
        public int getConcurrencyLimit(String sourceType) {
            // Uses the fourth limit from config, else 1.
            return getChannelConcurrentConfig() != null ? getChannelConcurrentConfig().fourthLimit : 1;
        }
    }

    private static final class SecondChannelStrategy extends ChannelStrategyBase {
        private SecondChannelStrategy() {
        }

        @Override
        public int getConcurrencyLimit(String sourceType) {
            // Uses the second limit from config, else 1.
            return getChannelConcurrentConfig() != null ? getChannelConcurrentConfig().secondLimit : 1;
        }
    }

    private static final class FirstChannelStrategy extends ChannelStrategyBase {
        private FirstChannelStrategy() {
        }

        @Override
        public int getConcurrencyLimit(String sourceType) {
            // Uses the first limit from config, else 1.
            return getChannelConcurrentConfig() != null ? getChannelConcurrentConfig().firstLimit : 1;
        }
    }
}
