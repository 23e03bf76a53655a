package com.garnora.merchant.model.cache;

/**
 * Description:列表页的缓存数据 (页码和时间), T 为列表项类型
 */
public class CommonListCacheData<T> extends BaseCacheData {
}
