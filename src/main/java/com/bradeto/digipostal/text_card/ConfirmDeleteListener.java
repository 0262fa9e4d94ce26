package com.bradeto.digipostal.text_card;

import android.content.DialogInterface;

/**
 * On confirmation, the element is removed at the position given at bind time and the row is
 * removed at the holder's current position; the two can differ if the list was reordered since
 * binding.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    ConfirmDeleteListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.owner.items.remove(listener.position);
        listener.adapter.m(listener.holder.l());
    }
}
