/*
 * Loads every dictionary entry from the classpath file into one map on the first lookup and
 * answers later lookups from that map. Keys join dictionary name and item code with a comma, and
 * values hold the display name and an optional description. getItems is synchronized, so
 * concurrent first calls load the file only once.
 */
package com.ai.utils.cache;

import com.ai.commonframe.bean.sys.IDictValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 字典缓存：第一次使用时从classpath上的dict.txt（UTF-8）载入全部字典，
 * 每行一项：字典名,编码,名称[,描述]
 */
public class DictCache {

	private static final String DICT_FILE = "/dict.txt";

	/**
	 * Stays null until a load finishes, because it is assigned only after the whole file is read,
	 * so a failed load is tried again on the next call.
	 */
	private static Map items;

	/* 字典项，没有时返回null */
	public static IDictValue getDictItemByDictNameAndItemNo(String dictName, String itemNo) {
		// Builds the key the same way as the load loop does.
		return (IDictValue) getItems().get(dictName + "," + itemNo);
	}

	private static synchronized Map getItems() {
		if (items == null) {
			Map map = new HashMap();
			InputStream in = DictCache.class.getResourceAsStream(DICT_FILE);
			if (in == null) {
				throw new IllegalStateException(DICT_FILE + " not found on the classpath");
			}
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.trim().length() == 0) {
						continue;
					}
					// The limit of 4 keeps commas inside the description, so a line with
					// description "a,b" keeps "a,b" whole. A line with fewer than three fields
					// throws ArrayIndexOutOfBoundsException.
					String[] fields = line.split(",", 4);
					// If the same name and code pair appears twice, the later line replaces the
					// earlier one.
					map.put(fields[0] + "," + fields[1], new DictValue(fields[2], fields.length > 3 ? fields[3] : null));
				}
				reader.close();
			} catch (IOException e) {
				throw new IllegalStateException("cannot read " + DICT_FILE + ": " + e.getMessage());
			}
			items = map;
		}
		return items;
	}

	private static class DictValue implements IDictValue {

		private String itemName;
		private String itemDesc;

		DictValue(String itemName, String itemDesc) {
			this.itemName = itemName;
			this.itemDesc = itemDesc;
		}

		public String getItemName() {
			return itemName;
		}

		public String getItemDesc() {
			return itemDesc;
		}
	}
}
