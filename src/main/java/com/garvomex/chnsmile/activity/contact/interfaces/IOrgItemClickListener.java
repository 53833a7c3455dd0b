package com.garvomex.chnsmile.activity.contact.interfaces;

import com.garvomex.chnsmile.activity.contact.model.ContactOrgItem;

/**
 * isSelectMode is true only for select-area taps while editing.
 */
public interface IOrgItemClickListener {
    void onItemClick(boolean isSelectMode, ContactOrgItem entity);
}
