package app.article2;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.DualLinearBinding;
import pager.ViewPagerUtils;

public final class ArticlePageChangeAction extends lq.k_2 implements kq.p {
    public final DualLinearBinding binding;

    /**
     * Ignores the old position; newPosition must be a Number, and its int value is the page
     * scrolled to.
     */
    @Override
    public final Object invoke(Object oldPosition, Object newPosition) {
        int position = ((Number) newPosition).intValue();
        ViewPager2 viewPager = binding.articleContent.viewPager;
        ViewPagerUtils.scrollTo(viewPager, null, position, 7);
        return yp.m_2.a;
    }

    public ArticlePageChangeAction(DualLinearBinding binding) {
        super(2);
        this.binding = binding;
    }
}
