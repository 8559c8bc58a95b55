/*
 * Resolves a URL with the first resolver in RESOLVERS whose matches accepts it, trying Vimeo
 * before YouTube. With no match it throws RuntimeException.
 */
package videosource;

import java.util.ArrayList;

import app.di3.AppComponent;

public final class VideoResolverRegistry {
    public static ArrayList<VideoResolver> RESOLVERS = new ArrayList<VideoResolver>(2) {
        {
            add(new VimeoResolver());
            // YouTubeResolver accepts every URL, so it acts as the catch-all after Vimeo.
            add(new YouTubeResolver(AppComponent.getInstance().appContext));
        }
    };

    public static VideoInfo resolve (String url){
        for (VideoResolver resolver : RESOLVERS) {
            if(resolver.matches(url)){
                return resolver.resolve(url);
            }
        }
        throw new RuntimeException("Service not matched");
    }
}
