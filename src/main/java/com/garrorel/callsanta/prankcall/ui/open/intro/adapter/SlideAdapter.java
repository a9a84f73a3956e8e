/*
 * Supplies the three pages of an intro ViewPager. Each page is an inflated slide whose image
 * background comes from a per-language drawable array, picked by the language code that is read
 * once when the adapter is built. The page count is the length of the English array, so every
 * language array must keep three entries in the same order, and the first slide is shared by all
 * of them. instantiateItem adds each page to the container and returns the view as its key, which
 * isViewFromObject compares by identity and destroyItem removes.
 */
package com.garrorel.callsanta.prankcall.ui.open.intro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.garrorel.callsanta.prankcall.R;
import com.garrorel.callsanta.prankcall.utils.SystemUtil;

public class SlideAdapter extends PagerAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Index i holds the background for page i, and this array's length is the page count returned
     * by getCount.
     */
    int [] englishImages = {
            R.drawable.intro_1,
            R.drawable.intro_2,
            R.drawable.intro_3
    };
    int [] hindiImages = {
            R.drawable.intro_1,
            R.drawable.intro_2_hindi,
            R.drawable.intro_3_hindi
    };
    int [] germanImages = {
            R.drawable.intro_1,
            R.drawable.intro_2_german,
            R.drawable.intro_3_german
    };
    int [] portugueseImages = {
            R.drawable.intro_1,
            R.drawable.intro_2_portuguese,
            R.drawable.intro_3_portuguese
    };
    int [] frenchImages = {
            R.drawable.intro_1,
            R.drawable.intro_2_french,
            R.drawable.intro_3_french
    };
    int [] chineseImages = {
            R.drawable.intro_1,
            R.drawable.intro_2_chinese,
            R.drawable.intro_3_chinese
    };
    int [] indonesianImages = {
            R.drawable.intro_1,
            R.drawable.intro_2_indonesian,
            R.drawable.intro_3_indonesian
    };
    /**
     * Also used for any code that no case matches, not only Spanish.
     */
    int [] spanishImages = {
            R.drawable.intro_1,
            R.drawable.intro_2_spanish,
            R.drawable.intro_3_spanish
    };

    /**
     * These codes are the values switched on below, and they match the codes LanguageActivity
     * offers and saves.
     */
    private final String ENGLISH = "en";
    private final String FRENCH = "fr";
    private final String GERMAN = "de";
    private final String HINDI = "hi";
    private final String INDONESIA = "in";
    private final String PORTUGUESE = "pt";
    private final String CHINESE = "zh";
    /**
     * Read once in the constructor, so a language change made later does not reach existing pages.
     * It must not be null, because switching on a null String throws NullPointerException.
     */
    private String keyLang;

    public SlideAdapter(Context context) {
        this.context = context;
        keyLang = SystemUtil.getPreLanguage(context);
    }

    @Override
    public int getCount() {
        // All language arrays must be at least this long, or instantiateItem indexes past the end.
        return englishImages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so the view is not added twice: it is added explicitly after its
        // image is set.
        View view = inflater.inflate(R.layout.intro_slide_layout, container, false);
        ImageView imageView;

        imageView = view.findViewById(R.id.im_LogoSlide);
        // For example, with keyLang "de" and position 1 the background is intro_2_german. With
        // "es", or any code not listed here, position 1 gives intro_2_spanish.
        switch (keyLang) {
            case PORTUGUESE:
                imageView.setBackgroundResource(portugueseImages[position]);
                break;
            case GERMAN:
                imageView.setBackgroundResource(germanImages[position]);
                break;
            case HINDI:
                imageView.setBackgroundResource(hindiImages[position]);
                break;
            case CHINESE:
                imageView.setBackgroundResource(chineseImages[position]);
                break;
            case FRENCH:
                imageView.setBackgroundResource(frenchImages[position]);
                break;
            case INDONESIA:
                imageView.setBackgroundResource(indonesianImages[position]);
                break;
            case ENGLISH:
                imageView.setBackgroundResource(englishImages[position]);
                break;
            default:
                imageView.setBackgroundResource(spanishImages[position]);
                break;
        }
        container.addView(view);
        // The returned view is the key that the pager later hands to isViewFromObject and
        // destroyItem.
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem added for this position.
        container.removeView((View) object);
    }
}
