/*
 * Serves three unrelated callbacks from one Object owner, and each method casts owner to the type
 * it needs. Binding font controls needs a FontSettingsPanel, the RxJava Single needs a
 * LibraryItemDownloader and the font dialog needs a FlowFragment. An instance therefore works only
 * for the callback that matches the owner it was built with; any other call throws
 * ClassCastException. DownloadTask.startRequest builds one with a LibraryItemDownloader and uses
 * it only as a SingleOnSubscribe.
 */
package app.library3;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import app.di3.AppComponent;

import app.panels.DocumentLoader;

import app.feed4.FontSettingsPanel;
import app.feed4.SeekBarVolumeListener;

import app.listeners.PageClickListener;
import app.listeners.SwitchClickListener;

import app.translation.FontDialog;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.flow.base.FlowFragment;

public final class FontSettingsController implements io.reactivex.SingleOnSubscribe, DocumentLoader.ViewListener, DocumentLoader.IndexListener {
    public final Object owner;

    @Override
    public final void bindFontControls(View view) {
        FontSettingsPanel fontSettingsPanel = (FontSettingsPanel) owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fontSettingsPanel, "this$0");
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.am_font_current);
        seekBar.setOnSeekBarChangeListener(new SeekBarVolumeListener(seekBar, fontSettingsPanel));
        view.findViewById(R.id.am_font_increase).setOnClickListener(new SwitchClickListener(seekBar, 3));
        view.findViewById(R.id.am_font_decrease).setOnClickListener(new PageClickListener(seekBar, 4));
        // Centres the bar and then shifts it by the user's stored offset. With max 8, (8 + 1) / 2
        // = 4, so an offset of -1 gives progress 3.
        seekBar.setProgress((((seekBar.getMax() + 1) / 2) + AppComponent.getInstance().getUser().getFontSizeOffset()));
    }

    @Override
    public final void subscribe(io.reactivex.SingleEmitter emitter) {
        // Blocks the subscribing thread for the whole activation fetch, then emits its result.
        Boolean valueOf = Boolean.valueOf(((LibraryItemDownloader) owner).fetchActivation());
        emitter.onSuccess(valueOf);
    }

    @Override
    public final void showFontDialog(int i) {
        FlowFragment flowFragment = (FlowFragment) owner;
        int i2 = FlowFragment.SCREEN_ID;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flowFragment, "this$0");
        Context requireContext = flowFragment.requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        new FontDialog(requireContext).show();
        flowFragment.getMenuDialog().dismiss();
    }

    public FontSettingsController(Object obj) {
        this.owner = obj;
    }
}
