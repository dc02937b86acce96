/*
 * Adds nothing to HwTelephonyApiPlus, so it behaves exactly like HwTelephonyApi.
 */
package cn.selnedor.get.common.hw.core;

public class HwTelephonyApiPro extends HwTelephonyApiPlus
{
}
