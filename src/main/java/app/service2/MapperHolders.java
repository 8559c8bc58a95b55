/*
 * One Function class whose kind picks the mapping. Kind 0 yields an empty HashMap and ignores its
 * input. Kind 1 turns the "pageSets" array into a list of ArticleMenuItem. Any other kind yields
 * an empty ArrayList, so kinds 0 and 2 serve as error fallbacks.
 */
package app.service2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.functions.Function;
import app.menu.ArticleMenuItem;
import search.SearchAdapter;

public final class MapperHolders implements Function {
	public static final MapperHolders EMPTY_MAP_ON_ERROR = new MapperHolders(0);
	public static final MapperHolders PAGE_SETS = new MapperHolders(1);
	public static final MapperHolders EMPTY_LIST_ON_ERROR = new MapperHolders(2);
	public final int kind;

	@Override
	public final Object apply(Object obj) {
		int i = 0;
		switch (this.kind) {
			case 0:
				return new HashMap();
			case 1:
				// A reply without "pageSets" throws here, and that becomes an error in the stream;
				// the list keeps the array's order.
				JsonArray asJsonArray = ((JsonElement) obj).getAsJsonObject().get("pageSets").getAsJsonArray();
				ArrayList arrayList = new ArrayList(asJsonArray.size());
				while (i < asJsonArray.size()) {
					arrayList.add(new ArticleMenuItem(asJsonArray.get(i).getAsJsonObject()));
					i++;
				}
				return arrayList;
			default:
				int i2 = SearchAdapter.baseIndex;
				return new ArrayList(0);
		}
	}

	public MapperHolders(int i) {
		this.kind = i;
	}
}
