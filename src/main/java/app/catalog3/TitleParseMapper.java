/*
 * Acts as an RxJava Function that turns the titles XML root into a Single wrapping a
 * TitlesParseTask. It passes along the repository and the maps and lists it was built with. The
 * same collection objects are handed on, not copied, so the caller sees what the task writes into
 * them once the Single completes.
 */
package app.catalog3;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.xml.XmlElement;

public final class TitleParseMapper implements io.reactivex.functions.Function {
    public final TitlesRepository repository;
    public final HashMap<String, Integer> cidPositions;
    public final HashMap<String, Category> categoriesByName;
    public final List<StoredEdition> groups;
    public final HashMap<String, Country> countriesByIso;
    public final HashMap<String, Category> regionsByName;
    public final List<Publication> newspapers;

    public TitleParseMapper(TitlesRepository titlesRepository, HashMap<String, Integer> hashMap, HashMap<String, Category> hashMap2, List<StoredEdition> list, HashMap<String, Country> hashMap3, HashMap<String, Category> hashMap4, List<Publication> list2) {
        this.repository = titlesRepository;
        this.cidPositions = hashMap;
        this.categoriesByName = hashMap2;
        this.groups = list;
        this.countriesByIso = hashMap3;
        this.regionsByName = hashMap4;
        this.newspapers = list2;
    }

    @Override
    public final Object apply(Object o1) {
        XmlElement root = (XmlElement) o1;
        Objects.requireNonNull(this.repository);
        TitlesParseTask titlesParseTask = new TitlesParseTask(this.repository, root, this.cidPositions, this.categoriesByName, this.groups, this.countriesByIso, this.regionsByName, this.newspapers);
        // fromCallable defers the parse until subscription. observeOn moves only the delivery of
        // the result to the computation scheduler; the task itself runs on whichever scheduler the
        // subscription happens on.
        return io.reactivex.Single.fromCallable(titlesParseTask).observeOn(io.reactivex.schedulers.Schedulers.computation());
    }
}
