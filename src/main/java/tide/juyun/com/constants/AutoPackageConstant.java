/*
 * Values that differ between the builds of the app made from this code; the home address is the
 * one the back end is reached at (NetApi's base).
 */
package tide.juyun.com.constants;

import tide.juyun.com.http.NetApi;

public class AutoPackageConstant {

    public static String getHomeURL() {
        return NetApi.getHomeURL();
    }
}
