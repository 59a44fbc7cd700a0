// Stand-in for the Baidu search SDK.
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}
