package com.bradeto.digipostal.Home.Model;

/**
 * One month tile: the same shape as an icon tile; its picture name is under
 * /assets/images/birthday-month/2x/.
 */
public class MonthModel extends IconWithTitleModel {
}
