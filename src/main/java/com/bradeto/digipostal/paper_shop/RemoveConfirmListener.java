/*
 * Handles the confirm button of the remove dialog. It deletes the captured item from the shared
 * cart, updates the adapter, saves the cart, and then recomputes totals from the shorter list.
 */
package com.bradeto.digipostal.paper_shop;

import android.content.DialogInterface;

class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final RemoveItemClickListener listener;

    RemoveConfirmListener(RemoveItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        listener.shoppingCart.cart.items.remove(listener.item);
        listener.cartAdapter.m(listener.holder.l());
        CartManager.saveCart(listener.shoppingCart.activity, listener.shoppingCart.cart);
        listener.shoppingCart.updatePrices();
    }
}
