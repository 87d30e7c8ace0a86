/*
 * Empty subclass that inherits all behavior from JPush's JCommonService.
 */
package com.eltavo.teacher.app.utils.jpush;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
}
