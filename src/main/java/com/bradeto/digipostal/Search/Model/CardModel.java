package com.bradeto.digipostal.Search.Model;

import com.bradeto.digipostal.Home.Model.CardItemModel;

/**
 * One card found by a search: the same shape as a card in a home card row.
 */
public class CardModel extends CardItemModel {
}
