/*
 * List adapter that joins a chain of search pages into one continuous index, starting with a
 * single GoogleImagePage for the query and appending successors as the list nears its end. Each
 * page's frame offset is the global index of its first item, and pageIndex caches the page last
 * looked up. Thumbnails load through ImageCache into tagged row views, and failed loads remove
 * items and shift later pages down.
 */
package ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.im.theme.mail.ru.valentines.R;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.App;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.app.ImageCache;
import ru.pelraro.im.theme.mail.ru.valentines.wallfinder.wallpapers.google.GoogleImagePage;

public class WallpaperAdapter extends BaseAdapter {

    private final List<WallpaperPage> pages = new ArrayList<>();
    private final LayoutInflater inflater;
    final Runnable refreshRunnable = new AdapterRefreshRunnable(this);
    private final PageListener pageListener = new AdapterPageListener(this);
    /**
     * Position in pages of the last page looked up; getWallpaper moves it one step at a time, so
     * sequential access stays cheap.
     */
    int pageIndex = 0;
    EmptyListener listener;
    /** The last full-image request; ImageCache holds its targets only weakly. */
    private FullImageLoader fullImageLoader;

    @Override
    public Object getItem(int i) {
        return getWallpaper(i);
    }

    public WallpaperAdapter(String query) {
        WallpaperPage page = new GoogleImagePage(query);
        pages.add(page);
        page.setListener(pageListener);

        inflater = LayoutInflater.from(App.getInstance());
    }

    private WallpaperPage currentPage() {
        return pages.get(pageIndex);
    }

    private WallpaperPage lastPage() {
        return pages.get(pages.size() - 1);
    }

    private int lastPageIndex() {
        return pages.size() - 1;
    }

    /**
     * Later offsets drop only when the page really removed the item, keeping indices contiguous:
     * with pages at offsets 0 and 8, a removal from page 0 moves page 1 to 7.
     */
    final void removeItem(int pageIndex, Wallpaper wallpaper) {
        if (pages.get(pageIndex).removeWallpaper(wallpaper)) {
            for (int i = pageIndex + 1; i < pages.size(); i++) {
                pages.get(i).decrementFrameOffset();
            }
        }
        notifyDataSetChanged();
    }

    public Wallpaper loadFullImage(int index) {
        Wallpaper wallpaper = getWallpaper(index);
        fullImageLoader = new FullImageLoader(this, null, wallpaper);
        ImageCache.getInstance().requestImage(wallpaper.getUrl(), wallpaper.getFullKey(), fullImageLoader);
        return wallpaper;
    }

    @Override
    public int getCount() {
        WallpaperPage lastPage = lastPage();
        return lastPage.getFrameOffset() + lastPage.getCount();
    }

    public Wallpaper getWallpaper(int index) {
        // Walks to the page whose range holds index; for example, index 5 with pages at offsets 0
        // and 8 moves pageIndex from 1 to 0.
        while (pageIndex > 0 && index < currentPage().getFrameOffset()) {
            pageIndex--;
        }
        while (pageIndex < lastPageIndex() && index >= currentPage().getFrameOffset() + currentPage().getCount()) {
            pageIndex++;
        }
        // Prefetch: when fewer than 8 items remain past index and the last page holds results, its
        // successor is appended; an empty last page adds none, so at most one unloaded page is
        // pending.
        if (getCount() - index < 8 && lastPage().getCount() > 0) {
            WallpaperPage nextPage = lastPage().nextPage();
            if (nextPage != null) {
                pages.add(nextPage);
                nextPage.setListener(pageListener);
            }
        }
        return currentPage().getWallpaper(index - currentPage().getFrameOffset());
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.result_item, parent, false);
            view.setLayoutParams(new AbsListView.LayoutParams(App.getInstance().getMaxImageSize(), App.getInstance().getMaxImageSize()));
        }
        Wallpaper wallpaper = getWallpaper(index);
        ImageView iView = (ImageView) view;
        ImageTaskHolder holder = (ImageTaskHolder) iView.getTag();
        // A recycled row already tagged with this wallpaper is returned untouched; otherwise the
        // old request is cancelled so its late drawable cannot overwrite the new image.
        if (holder != null) {
            if (wallpaper != holder.getWallpaper()) {
                holder.cancel();
            } else {
                return view;
            }
        }
        iView.setImageDrawable(null);
        holder = new ImageTaskHolder(iView, wallpaper, pageIndex, this);
        view.setTag(holder);
        ImageCache.getInstance().requestImage(wallpaper.getThumbUrl(), wallpaper.getThumbKey(), holder);
        return view;
    }

    public void setListener(EmptyListener listener) {
        this.listener = listener;
    }
}
