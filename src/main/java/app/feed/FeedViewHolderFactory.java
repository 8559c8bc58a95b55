/*
 * Turns a RecyclerView view-type integer into a newly built CardViewHolder for the feed list. The
 * single method is a chain of four nested switches. The outer one handles the negative loading
 * codes, the next handles headers, single rows and the 100 and 200 families, and the last two
 * handle the 300 and 400 families. Each level's default hands off to the next, and the innermost
 * one throws. Most branches inflate one XML layout against the parent without attaching it and
 * wrap the view in a holder, but code 14 builds its card in code with CardBuilder, and code 25
 * wires a horizontal carousel before returning. The factory keeps no state, so calls may come in
 * any order.
 */
package app.feed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.articlepreview.ArticlePreviewHolderCompact;
import app.articlepreview.ArticlePreviewHolderGrid;
import app.articlepreview.ArticlePreviewHolderLarge;
import app.articlepreview.ArticlePreviewHolderMedium;
import app.articlepreview.ArticlePreviewHolderSmall;
import app.articlepreview.ArticlePreviewHolderWide;
import app.articlepreview.EightArticleHolder;
import app.articlepreview.FiveArticleHolder;
import app.articlepreview.FourArticleBasicHolder;
import app.articlepreview.FourArticleGridHolder;
import app.articlepreview.FourArticleHolder;
import app.articlepreview.FourArticleMixedHolder;
import app.articlepreview.SixArticleHolder;
import app.articlepreview.ThreeArticleBasicHolder;
import app.articlepreview.ThreeArticleHolder;
import app.articlepreview.ThreeArticleMixedHolder;
import app.articlepreview2.DoubleArticleCollapsingHolder;
import app.articlepreview2.DoubleArticleHolder;
import app.articlepreview2.DoubleArticlePairHolder;
import app.articlepreview2.DoubleArticleStackHolder;
import app.articlepreview2.QuadArticleHolder;
import app.articlepreview2.QuadArticleLeadHolder;
import app.articlepreview2.SingleArticleAltHolder;
import app.articlepreview2.SingleArticleHolder;
import app.articlepreview2.TripleArticleHolder;
import app.articlepreview2.TripleArticleLeadHolder;
import app.articlepreview2.TripleArticleWideLeadHolder;
import app.util.DeviceUtils;
import app.util.ThemeColors;
import app.ui.widgets.CardBuilder;
import app.ui.widgets.CardDefaults;

import com.evsanor.magnoliabn2.android.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Has no fields. Each call builds a brand-new holder and nothing is cached between calls, so one
 * instance can serve any number of adapters or calls.
 */
public class FeedViewHolderFactory {

    /**
     * Has the shape of RecyclerView.Adapter.onCreateViewHolder: parent supplies the Context and
     * the layout params for inflation, and viewType picks the branch. For example, viewType 303
     * misses the outer and second switches and is matched in the third, while 13 misses all four
     * levels and raises IllegalArgumentException with the message "13 not implemented".
     */
    public CardViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Declared without a value. The return below compiles only because every path through the
        // switches either sets it or throws, so a new case that forgets to assign is rejected by
        // the compiler.
        CardViewHolder holder;

        // The outermost level matches only -4, -3 and -2. Every other value, including other
        // negatives such as -1, goes to default and is tried against the inner levels.
        switch (viewType) {
            // All three negative codes build the same ArticlePlaceholderViewHolder class and
            // differ only in the loading layout they inflate, so the holder's class alone does not
            // reveal which loading row it shows.
            case -4:
                // Passing attachToRoot false builds the row with the parent's layout params but
                // leaves adding it to the RecyclerView. With true, inflate would return the parent
                // itself rather than the row, and the RecyclerView could not later add a child
                // that already has a parent.
                holder = new ArticlePlaceholderViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_manual, parent, false)
                );
                break;

            case -3:
                holder = new ArticlePlaceholderViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading_full, parent, false)
                );
                break;

            case -2:
                holder = new ArticlePlaceholderViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_loading, parent, false)
                );
                break;

            // Reached by every code outside -4..-2. The same value is switched on again, and an
            // unknown value falls through all remaining levels to the exception at the end.
            default:
                // Second level. It covers section headers, single-row types, the 100 and 200
                // composite families, and the two codes at the top of the int range. Its default
                // passes everything else, including the 300 and 400 codes, inward.
                switch (viewType) {
                    // Codes 1, 10 and 12 share one branch and produce identical
                    // SectionHeaderViewHolder2 instances, so later code cannot tell them apart by
                    // holder class.
                    case 1:
                    case 10:
                    case 12: {
                        SectionHeaderViewHolder2.Companion companion = SectionHeaderViewHolder2.Companion;
                        // Kotlin's Intrinsics.checkNotNullParameter throws at once when parent is
                        // null. A null parent therefore fails here, before any inflation starts.
                        Intrinsics.checkNotNullParameter(parent, "parent");
                        // Codes 1, 10 and 12 use article_homefeed_section, while code 11 uses
                        // article_homefeed_section_continue and code 24 uses section_header, so
                        // headers look different by code even where the holder names are alike.
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_section, parent, false);
                        // Checks that inflate returned a view before the holder is built. A null
                        // result fails on this line, under the name "view", rather than somewhere
                        // inside the holder.
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new SectionHeaderViewHolder2(view);
                        break;
                    }

                    // Inflates the same article_flow_article layout as code 106 but wraps it in
                    // ArticleViewHolder rather than FlowArticleViewHolder. The two codes share
                    // markup and differ only in holder class, so editing that layout changes both.
                    case 2: {
                        ArticleViewHolder.Companion companion = ArticleViewHolder.Companion;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_flow_article, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new ArticleViewHolder(view);
                        break;
                    }

                    // Codes 5 to 9 are one-line branches without Kotlin null checks: each inflates
                    // a fixed layout and hands it straight to its holder constructor. Code 5's
                    // PlaceholderViewHolder is a different class from the
                    // ArticlePlaceholderViewHolder used for the negative codes.
                    case 5:
                        holder = new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_nothing, parent, false));
                        break;

                    case 6:
                        holder = new SpacerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.flow_end_stream, parent, false));
                        break;

                    case 7:
                        holder = new GiftCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_issue_gift, parent, false));
                        break;

                    case 8:
                        holder = new PageSetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_flow_page_set, parent, false));
                        break;

                    case 9:
                        holder = new NewspaperCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pr_adblock, parent, false));
                        break;

                    // Code 11 applies the parameter and result null checks like codes 1, 10 and
                    // 12, but it uses the continuation section layout and a TitleViewHolder.
                    case 11: {
                        Intrinsics.checkNotNullParameter(parent, "parent");
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_section_continue, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new TitleViewHolder(view);
                        break;
                    }

                    // Code 24 is the only branch that inflates section_header. Its null-safe
                    // context expression differs from the parameter check used by the other header
                    // codes.
                    case 24: {
                        SectionTitleViewHolder.Companion companion = SectionTitleViewHolder.Companion;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.section_header, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new SectionTitleViewHolder(view);
                        break;
                    }

                    // Code 25 does more than inflate. It reads the holder's carousel and gives it
                    // a layout manager and an adapter, the two pieces a RecyclerView needs before
                    // it can lay out children.
                    case 25: {
                        InterestsCarouselViewHolder.Companion companion = InterestsCarouselViewHolder.Companion;
                        Intrinsics.checkNotNullParameter(parent, "parent");
                        View interestsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_section_interests, parent, false);
                        Intrinsics.checkNotNullExpressionValue(interestsView, "interestsView");
                        // Built first so that its carousel field can be configured before the
                        // holder leaves this branch.
                        InterestsCarouselViewHolder carouselHolder = new InterestsCarouselViewHolder(interestsView);
                        // Read straight from the holder's field, so the
                        // InterestsCarouselViewHolder constructor must already have set it; a null
                        // here would make the next call throw NullPointerException. In the
                        // LinearLayoutManager below, 0 is the horizontal orientation constant and
                        // false means items are not reversed, so they run from the start edge to
                        // the end edge.
                        RecyclerView recyclerView = carouselHolder.carousel;
                        // Horizontal list of interests
                        recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), 0, false));
                        RecyclerView recyclerView2 = carouselHolder.carousel;
                        InterestsCarouselViewHolder.Companion companion2 = InterestsCarouselViewHolder.Companion;
                        androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback = InterestsCarouselViewHolder.interestDiffCallback;
                        // The adapter is given the holder itself, so each carousel holder gets its
                        // own InterestsAdapter instance, created at this point.
                        recyclerView2.setAdapter(new InterestsAdapter(carouselHolder));
                        // Assigned only after the layout manager and adapter are in place, so the
                        // holder returned for code 25 always has both set.
                        holder = carouselHolder;
                        break;
                    }

                    case 14: {
                        // The recommended card is assembled in code rather than inflated
                        RecommendedCardViewHolder.Companion companion = RecommendedCardViewHolder.Companion;
                        // The parameter check runs before parent.getContext(), so a null parent
                        // fails here with a clear parameter name.
                        Intrinsics.checkNotNullParameter(parent, "parent");
                        // The Context comes from the parent view, so the theme-attribute lookups
                        // below (feedCardTitleTextColor and feedCardBackground) resolve against
                        // the parent's theme.
                        Context context = parent.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        CardBuilder cardBuilder = new CardBuilder(context, 6);
                        // Pixel values are formed by multiplying by DeviceUtils.density and
                        // truncating to int, so the two 0 multiples give 0 on any device. The text
                        // size 28 uses DeviceUtils.scaledDensity and stays a float; for example, a
                        // scaled density of 2.0 gives 56.0. Style 0 in Typeface.create is
                        // Typeface.NORMAL.
                        cardBuilder.addTitle(Integer.valueOf(R.string.recommended), (int) (0 * DeviceUtils.density), (int) (0 * DeviceUtils.density), 28 * DeviceUtils.scaledDensity, Typeface.create("sans-serif-black", 0), ThemeColors.getThemeColor(context, R.attr.feedCardTitleTextColor), 3, 0);
                        // Holds an already-converted pixel value rather than a density. For
                        // example, 30 × 2.625 = 78.75, which the cast truncates to 78.
                        int density = (int) (30 * DeviceUtils.density);
                        // A fixed colour resource rather than a theme attribute, so unlike the
                        // title colour it is the same value under every theme.
                        int subtitleColor = ContextCompat.getColor(context, R.color.grey_15);
                        // The trailing 0 here, like the last argument of the first addTitle, is
                        // the slot where the later calls pass a view id. So the first title and
                        // subtitle get no explicit id, while the second title, second text and
                        // button do.
                        cardBuilder.addSubtitle(Integer.valueOf(R.string.newsfeed_recommended_card_subtitle), density, subtitleColor, 3, 0, 0, 0, 0.0f, 0);
                        // 20 × density truncated. For example, at density 2.625 this gives 52.5,
                        // which becomes 52.
                        cardBuilder.addImage(R.drawable.newsfeed_recommended_card_image, (int) (20 * DeviceUtils.density));
                        // The theme colour is read through cardBuilder.context instead of the
                        // local context. The 0.0f size and null typeface are passed to addTitle
                        // unchanged, and the id newsfeed_recommended_card_second_title lets this
                        // view be looked up with findViewById.
                        cardBuilder.addTitle(Integer.valueOf(R.string.newsfeed_recommended_card_empty), (int) (0 * DeviceUtils.density), (int) (10 * DeviceUtils.density), 0.0f, null, ThemeColors.getThemeColor(cardBuilder.context, R.attr.feedCardTitleTextColor), 0, R.id.newsfeed_recommended_card_second_title);
                        // The 300 × density argument works out to 787 at density 2.625 (787.5
                        // truncated). The grey_30 colour is fixed, like the first subtitle's
                        // grey_15.
                        cardBuilder.addSubtitle(Integer.valueOf(R.string.newsfeed_recommended_card_empty_description), (int) (10 * DeviceUtils.density), ContextCompat.getColor(cardBuilder.context, R.color.grey_30), 0, 0, 0, (int) (DeviceUtils.density * 300), 0.0f, R.id.newsfeed_recommended_card_second_text);
                        // Last piece added, with its own id so it can be found by id after the
                        // card is built. CardDefaults.BUTTON_STYLE supplies the style.
                        cardBuilder.addButton(R.string.onboarding_choose_interests, (int) (DeviceUtils.density * 20), CardDefaults.BUTTON_STYLE, R.id.newsfeed_recommended_card_button);
                        // Read only after every add call, so the padding, background and elevation
                        // below apply to the finished card.
                        View cardView = cardBuilder.view;
                        // The same value is used on all four sides. For example, 16 × 2.625 = 42.0
                        // gives 42 px.
                        int padding = (int) (16 * DeviceUtils.density);
                        cardView.setPadding(padding, padding, padding, padding);
                        // A one-element attribute array, so index 0 below refers to
                        // feedCardBackground.
                        TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.feedCardBackground});
                        Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr…attr.feedCardBackground))");
                        // The colour is copied into an int before recycle. If the theme does not
                        // define the attribute, the default -1 is returned, which as an ARGB int
                        // is opaque white.
                        int color = typedArray.getColor(0, -1);
                        // Gives the TypedArray back for reuse; the array must not be read after
                        // this, which is why the colour was fetched first.
                        typedArray.recycle();
                        // setBackgroundColor replaces whatever background drawable the view had,
                        // including any that CardBuilder set.
                        cardView.setBackgroundColor(color);
                        // Scaled by DeviceUtils.scaledDensity, the same factor used for the 28
                        // text size, not by DeviceUtils.density as the padding is.
                        cardView.setElevation(2 * DeviceUtils.scaledDensity);
                        // Built around the finished card view, after padding, background and
                        // elevation have been applied.
                        holder = new RecommendedCardViewHolder(cardView);
                        break;
                    }

                    // Codes 101 to 106 each inflate one homefeed layout into a distinct holder
                    // class. Code 106 reuses the article_flow_article layout of code 2.
                    case 101:
                        holder = new RelatedStoriesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_anchor, parent, false));
                        break;

                    case 102:
                        holder = new SingleCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_small, parent, false));
                        break;

                    // Code 103 is the only branch in the 100 family that applies the Kotlin
                    // parameter and result checks. For a non-null parent it behaves like the
                    // others.
                    case 103: {
                        Intrinsics.checkNotNullParameter(parent, "parent");
                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_compact, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new ArticleSummaryViewHolder(view);
                        break;
                    }

                    case 104:
                        holder = new ArticleDescriptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_compact_image, parent, false));
                        break;

                    case 105:
                        holder = new InvertViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_homefeed_invert, parent, false));
                        break;

                    case 106:
                        holder = new FlowArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.article_flow_article, parent, false));
                        break;

                    // Codes 201 to 211 pair one two-column composite layout with one holder class
                    // from app.articlepreview2. Each branch follows the same inflate, check,
                    // construct pattern.
                    case 201: {
                        DoubleArticleStackHolder.Creator creator = DoubleArticleStackHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_2articles, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new DoubleArticleStackHolder(view);
                        break;
                    }

                    case 202: {
                        SingleArticleHolder.Creator creator = SingleArticleHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_1article, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new SingleArticleHolder(view);
                        break;
                    }

                    case 203: {
                        DoubleArticleHolder.Creator creator = DoubleArticleHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_2articles_no_images, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new DoubleArticleHolder(view);
                        break;
                    }

                    case 204: {
                        TripleArticleHolder.Creator creator = TripleArticleHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_3articles, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new TripleArticleHolder(view);
                        break;
                    }

                    case 205: {
                        QuadArticleLeadHolder.Creator creator = QuadArticleLeadHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_4articles_1large_2small_images, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new QuadArticleLeadHolder(view);
                        break;
                    }

                    case 206: {
                        TripleArticleWideLeadHolder.Creator creator = TripleArticleWideLeadHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_3articles_2small_images, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new TripleArticleWideLeadHolder(view);
                        break;
                    }

                    case 207: {
                        QuadArticleHolder.Creator creator = QuadArticleHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_4articles, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new QuadArticleHolder(view);
                        break;
                    }

                    case 208: {
                        SingleArticleAltHolder.Creator creator = SingleArticleAltHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_1article_right_image, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new SingleArticleAltHolder(view);
                        break;
                    }

                    case 209: {
                        DoubleArticlePairHolder.Creator creator = DoubleArticlePairHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_2articles_1image, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new DoubleArticlePairHolder(view);
                        break;
                    }

                    case 210: {
                        TripleArticleLeadHolder.Creator creator = TripleArticleLeadHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_3articles_no_image, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new TripleArticleLeadHolder(view);
                        break;
                    }

                    case 211: {
                        DoubleArticleCollapsingHolder.Creator creator = DoubleArticleCollapsingHolder.CREATOR;
                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_2column_2articles_no_images, parent, false);
                        Intrinsics.checkNotNullExpressionValue(view, "view");
                        holder = new DoubleArticleCollapsingHolder(view);
                        break;
                    }

                    // 2147483646 is Integer.MAX_VALUE - 1 and 2147483647 is Integer.MAX_VALUE, so
                    // these two codes sit above every other value handled here. Code 2147483646
                    // uses debug_string_block with BlankTextViewHolder.
                    case 2147483646:
                        holder = new BlankTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.debug_string_block, parent, false));
                        break;

                    // Integer.MAX_VALUE maps the unknown_block layout to PlainTextViewHolder. It
                    // is matched only by this exact value, so other unlisted codes still throw.
                    case 2147483647:
                        holder = new PlainTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.unknown_block, parent, false));
                        break;

                    // Codes left over from the second level continue here, including every 300 and
                    // 400 code. A break inside any inner branch leaves only the innermost switch,
                    // and the shared break further down then leaves the second level.
                    default:
                        switch (viewType) {
                            // Codes 301 to 314 use holder classes from app.article.preview,
                            // written with full package names. Several simple names, such as
                            // ThreeArticleHolder, FourArticleHolder, FiveArticleHolder,
                            // SixArticleHolder and ThreeArticleMixedHolder, are already imported
                            // from app.articlepreview for the 400 family, and the full names keep
                            // the two apart.
                            case 301: {
                                app.article.preview.ThreeArticleHolder.Companion companion = app.article.preview.ThreeArticleHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_3articles_no_image, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.ThreeArticleHolder(view);
                                break;
                            }

                            // Code 311 is the fully qualified
                            // app.article.preview.FourArticleHolder, not the imported
                            // FourArticleHolder that code 402 builds.
                            case 302: {
                                app.article.preview.ThreeArticleAltHolder.Companion companion = app.article.preview.ThreeArticleAltHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_3articles_no_image_first_no_desc, parent, false);
                                // Code 314 inflates the same three-article no-image layout as code
                                // 301 but wraps it in ThreeArticlePreviewHolder, so a change to
                                // that layout affects both codes.
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.ThreeArticleAltHolder(view);
                                break;
                            }

                            case 303: {
                                app.article.preview.ThreeArticleGroupHolder.Companion companion = app.article.preview.ThreeArticleGroupHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_3articles, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.ThreeArticleGroupHolder(view);
                                break;
                            }

                            case 304: {
                                app.article.preview.ThreeArticleStyledHolder.Companion companion = app.article.preview.ThreeArticleStyledHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_3articles_center_image, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.ThreeArticleStyledHolder(view);
                                break;
                            }

                            case 305: {
                                app.article.preview.ThreeArticleMixedHolder.Companion companion = app.article.preview.ThreeArticleMixedHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_3articles_2images, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.ThreeArticleMixedHolder(view);
                                break;
                            }

                            case 306: {
                                app.article.preview.OneArticleHolder.Companion companion = app.article.preview.OneArticleHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_1article, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.OneArticleHolder(view);
                                break;
                            }

                            case 307: {
                                app.article.preview.TwoArticleAltHolder.Companion companion = app.article.preview.TwoArticleAltHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_2articles_no_image, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.TwoArticleAltHolder(view);
                                break;
                            }

                            case 308: {
                                app.article.preview.TwoArticlePreviewHolder.Companion companion = app.article.preview.TwoArticlePreviewHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_2articles_right_image, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.TwoArticlePreviewHolder(view);
                                break;
                            }

                            case 309: {
                                app.article.preview.TwoArticleMixedHolder.Companion companion = app.article.preview.TwoArticleMixedHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_2articles_left_image, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.TwoArticleMixedHolder(view);
                                break;
                            }

                            case 310: {
                                app.article.preview.TwoArticleStyledHolder.Companion companion = app.article.preview.TwoArticleStyledHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_2articles_center_image, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.TwoArticleStyledHolder(view);
                                break;
                            }

                            case 311: {
                                app.article.preview.FourArticleHolder.Companion companion = app.article.preview.FourArticleHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_4articles_2images, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.FourArticleHolder(view);
                                break;
                            }

                            case 312: {
                                app.article.preview.FiveArticleHolder.Companion companion = app.article.preview.FiveArticleHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_5articles, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.FiveArticleHolder(view);
                                break;
                            }

                            case 313: {
                                app.article.preview.SixArticleHolder.Companion companion = app.article.preview.SixArticleHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_6articles, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.SixArticleHolder(view);
                                break;
                            }

                            case 314: {
                                app.article.preview.ThreeArticlePreviewHolder.Companion companion = app.article.preview.ThreeArticlePreviewHolder.Companion;
                                View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_3column_3articles_no_image, parent, false);
                                Intrinsics.checkNotNullExpressionValue(view, "view");
                                holder = new app.article.preview.ThreeArticlePreviewHolder(view);
                                break;
                            }

                            // The third level's default leads into the fourth and last level, for
                            // codes 401 to 416.
                            default:

                                switch (viewType) {
                                    // Codes 401 to 416 use the simple names imported from
                                    // app.articlepreview. Each branch pairs one four-column layout
                                    // with one holder class.
                                    case 401: {
                                        ArticlePreviewHolderCompact.Companion companion = ArticlePreviewHolderCompact.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_3articles, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ArticlePreviewHolderCompact(view);
                                        break;
                                    }

                                    // Code 402 is the app.articlepreview FourArticleHolder, unlike
                                    // the fully qualified class of the same simple name built for
                                    // code 311.
                                    case 402: {
                                        FourArticleHolder.Companion companion = FourArticleHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_4articles_noimages, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new FourArticleHolder(view);
                                        break;
                                    }

                                    case 403: {
                                        FourArticleGridHolder.Companion companion = FourArticleGridHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_4articles_4images, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new FourArticleGridHolder(view);
                                        break;
                                    }

                                    case 404: {
                                        ArticlePreviewHolderWide.Companion companion = ArticlePreviewHolderWide.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_3articles_one_image_2_side, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ArticlePreviewHolderWide(view);
                                        break;
                                    }

                                    case 405: {
                                        FiveArticleHolder.Companion companion = FiveArticleHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_5articles_3images, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new FiveArticleHolder(view);
                                        break;
                                    }

                                    case 406: {
                                        FourArticleMixedHolder.Companion companion = FourArticleMixedHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_4articles_2images, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new FourArticleMixedHolder(view);
                                        break;
                                    }

                                    case 407: {
                                        FourArticleBasicHolder.Companion companion = FourArticleBasicHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_4articles_2images_long, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new FourArticleBasicHolder(view);
                                        break;
                                    }

                                    case 408: {
                                        EightArticleHolder.Companion companion = EightArticleHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_8articles_8images, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new EightArticleHolder(view);
                                        break;
                                    }

                                    case 409: {
                                        SixArticleHolder.Companion companion = SixArticleHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_6articles_no_images, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new SixArticleHolder(view);
                                        break;
                                    }

                                    case 410: {
                                        ThreeArticleMixedHolder.Companion companion = ThreeArticleMixedHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_3articles_center_2_side, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ThreeArticleMixedHolder(view);
                                        break;
                                    }

                                    case 411: {
                                        ThreeArticleHolder.Companion companion = ThreeArticleHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_3articles_center_2_side_one_row, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ThreeArticleHolder(view);
                                        break;
                                    }

                                    case 412: {
                                        ThreeArticleBasicHolder.Companion companion = ThreeArticleBasicHolder.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_3articles_no_image, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ThreeArticleBasicHolder(view);
                                        break;
                                    }

                                    case 413: {
                                        ArticlePreviewHolderSmall.Companion companion = ArticlePreviewHolderSmall.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_3articles_no_image_2_side_image, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ArticlePreviewHolderSmall(view);
                                        break;
                                    }

                                    case 414: {
                                        ArticlePreviewHolderMedium.Companion companion = ArticlePreviewHolderMedium.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_3articles_no_image_one_side_image, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ArticlePreviewHolderMedium(view);
                                        break;
                                    }

                                    case 415: {
                                        ArticlePreviewHolderLarge.Companion companion = ArticlePreviewHolderLarge.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_3articles_no_image_2_column, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ArticlePreviewHolderLarge(view);
                                        break;
                                    }

                                    // Code 416 inflates the same four-article no-images layout as
                                    // code 402 and differs only in using ArticlePreviewHolderGrid.
                                    case 416: {
                                        ArticlePreviewHolderGrid.Companion companion = ArticlePreviewHolderGrid.COMPANION;
                                        View view = LayoutInflater.from(parent != null ? parent.getContext() : null).inflate(R.layout.article_composite_4column_4articles_noimages, parent, false);
                                        Intrinsics.checkNotNullExpressionValue(view, "view");
                                        holder = new ArticlePreviewHolderGrid(view);
                                        break;
                                    }

                                    // Reached only when no level matched. This includes gaps
                                    // inside the numbered families, such as 3, 4, 13, 107, 212,
                                    // 315 and 417, so 212 produces the message "212 not
                                    // implemented".
                                    default:
                                        throw new IllegalArgumentException(viewType + " not implemented");
                                }
                        }
                        // Leaves the second-level switch once a branch of the third or fourth
                        // switch has assigned a holder. If no branch matched, the throw above
                        // means control never gets here.
                        break;
                }
        }

        // Every path that reaches this line has just constructed a new holder, so the value
        // returned is never null.
        return holder;
    }
}
