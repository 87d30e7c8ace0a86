package com.eltavo.teacher.app.event

/**
 * 变更主题模式事件
 */
class ThemeModelEvent
