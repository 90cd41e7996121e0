// Stand-in for Baidu Map SDK's PoiDetailResult: the detail answer type (no detail search is made here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
