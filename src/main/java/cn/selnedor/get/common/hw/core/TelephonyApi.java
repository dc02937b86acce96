/*
 * Reuses HuaweiTelephonyApi for every query except getNetworkOperator, which calls the standard
 * obj_TelephonyManager and returns an empty string when the call yields null.
 */
package cn.selnedor.get.common.hw.core;

import cn.selnedor.get.common.hw._ReflectUtil;

public class TelephonyApi extends HuaweiTelephonyApi
{
    @Override
    public String getNetworkOperator(int vSimSubId)
    {
        Object networkOperator = _ReflectUtil.object_(obj_TelephonyManager, _ReflectUtil.method_(clz_TelephonyManager, "", new Class[] { Integer.TYPE }), new Object[] { Integer.valueOf(vSimSubId) });
        return networkOperator != null ? networkOperator.toString() : "";
    }
}
