package com.garvomex.chnsmile.activity.contact.interfaces;

import com.garvomex.chnsmile.model.PersonInfo;

/**
 * isSelectMode is true for select taps, and for row taps while editing.
 */
public interface IPersonItemClickListener {
    void onItemClick(boolean isSelectMode, PersonInfo entity);
}
