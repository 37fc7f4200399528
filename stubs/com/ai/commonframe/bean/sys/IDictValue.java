package com.ai.commonframe.bean.sys;

/**
 * Stand-in for CommonFrame's dictionary item (com.ai.commonframe is the maker's framework and is not to be
 * had here): the members the tag library calls.
 */
public interface IDictValue {

	String getItemName();

	String getItemDesc();
}
