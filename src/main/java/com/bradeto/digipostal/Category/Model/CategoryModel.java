package com.bradeto.digipostal.Category.Model;

/**
 * One category of Api.getCategory: the same shape as a home page category.
 */
public class CategoryModel extends com.bradeto.digipostal.Home.Model.CategoryModel {
}
