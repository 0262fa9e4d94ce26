package com.bradeto.digipostal.text_card;

import android.content.DialogInterface;

/**
 * On confirmation, the element and the row are both removed at the holder's current position.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    ConfirmDeleteListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int position = listener.holder.l();
        listener.owner.items.remove(position);
        listener.adapter.m(position);
    }
}
