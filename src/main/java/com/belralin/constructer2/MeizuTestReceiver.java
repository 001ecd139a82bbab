package com.belralin.constructer2;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族推送入口
 */
public class MeizuTestReceiver extends MeizuPushReceiver {


}
