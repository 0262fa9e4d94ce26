package com.bradeto.digipostal.Part.Model;

/**
 * Seal group: the same shape as a stamp group. Its title is the seal color ("#RRGGBB", parsed
 * with Color.parseColor); detail is the picture name of its thumbnail, plan the plan it needs,
 * childs the names of its seals.
 */
public class SealGroupModel extends StampGroupModel {
}
