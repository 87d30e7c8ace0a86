package com.eltavo.teacher.app.units.wrongs.viewmodel;

/**
 * The wrong-question book's point tab reads the same subject and point tree as the point unit.
 */
public class PointViewModel extends com.eltavo.teacher.app.units.point.viewmodel.PointViewModel {
}
