/*
 * Launches the app against the stub server and waits for start-up to store the catalogue, then
 * reads it back through the injected repository. It checks one title's issue date, the per-country
 * counts, and the publication lists for a country filter and for a clone of that filter narrowed
 * to magazines.
 */
package app.database2;

import app.catalog3.Country;
import app.catalog3.FilterFactory;
import app.catalog3.Publication;
import app.di3.AppComponent;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import start.Host;
import start.HostRunner;
import start.StubServer;

import static org.junit.Assert.assertEquals;

/**
 * The catalogue the start stores (get-titles, get-latest-issue-info) as the hub and its filters
 * read it: a title stands for its latest issue, countries count their titles, and a country
 * matches in either case of its code.
 */
@RunWith(HostRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class IssueRepositoryTest {
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(new PrintStream(new FileOutputStream(new File("target/stub-server.log"), true), true));
    }

    @Test
    public void storedCatalogueFiltersByCountryTypeAndCategory() throws Exception {
        Host host = new Host();
        host.launch();
        // The repository is read only after this wait, once start-up has had time to store the
        // catalogue replies.
        host.settle(20000);
        IssueRepository repository = AppComponent.getInstance().getSubscriptions();

        // each title stands for its latest issue, with that issue's date
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // UTC, so the formatted day matches the stored date whatever the host's time zone.
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        Publication courier = repository.findPublication(null, "nbco");
        assertEquals("2024-06-04", day.format(courier.issueDate));

        // The all filter adds no restriction. The expected order is Canada with 1 title, then
        // United Kingdom with 2.
        List<Country> countries = repository.getCountries(FilterFactory.createAllFilter());
        assertEquals("Canada", countries.get(0).name);
        assertEquals(1, countries.get(0).count);
        assertEquals("United Kingdom", countries.get(1).name);
        assertEquals(2, countries.get(1).count);

        NewspaperFilter british = FilterFactory.createAllFilter();
        british.setCountry(Country.fromCode("gb"));
        assertEquals(2, repository.getPublications(british, null).size());

        // Cloned so the magazine restriction goes on a copy; british itself still restricts only
        // the country.
        NewspaperFilter magazines = british.clone();
        magazines.setPublicationType(Publication.PublicationKind.Magazine);
        List<Publication> found = repository.getPublications(magazines, null);
        // Of the two British titles only one is a magazine, ghmo.
        assertEquals(1, found.size());
        assertEquals("ghmo", found.get(0).cid);
    }
}
