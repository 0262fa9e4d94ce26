/*
 * Handles a cart row's remove button. It keeps the adapter, the activity, the row holder and the
 * item so the confirm dialog it builds can hand them on to RemoveConfirmListener, which reads
 * these fields to delete the item.
 */
package com.bradeto.digipostal.paper_shop;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bradeto.digipostal.R;

class RemoveItemClickListener implements View.OnClickListener {
    final ShoppingCartActivity.CartAdapter cartAdapter;
    final ShoppingCartActivity shoppingCart;
    final CartManager.CartItem item;
    final RecyclerView.ViewHolder holder;

    RemoveItemClickListener(ShoppingCartActivity.CartAdapter cartAdapter, ShoppingCartActivity shoppingCart, RecyclerView.ViewHolder holder, CartManager.CartItem item) {
        this.cartAdapter = cartAdapter;
        this.shoppingCart = shoppingCart;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(shoppingCart.activity);
        alertDialogBuilder.g(R.string.abc_remove_message);
        // The yes action receives this listener, so the deletion acts on the same item and holder
        // that were captured when the row was bound.
        alertDialogBuilder.k(R.string.abc_yes_button, new RemoveConfirmListener(this));
        alertDialogBuilder.i(R.string.abc_no_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // The message view is looked up on the built dialog and given the iransans font from
        // resources.
        AlertDialog dialog = alertDialogBuilder.o();
        ((TextView)dialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(shoppingCart.activity, R.font.iransans));
    }
}
