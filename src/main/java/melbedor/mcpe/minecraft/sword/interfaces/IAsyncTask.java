/*
 * Callbacks for an RSS loader: one receives the loaded RSSEntry list, the other reports on the
 * internet connection.
 */
package melbedor.mcpe.minecraft.sword.interfaces;

import melbedor.mcpe.minecraft.sword.models.rss.RSSEntry;

import java.util.List;

public interface IAsyncTask {
	void onLoadFinished(List<RSSEntry> entries);
	void onConnectionInternet();
}
