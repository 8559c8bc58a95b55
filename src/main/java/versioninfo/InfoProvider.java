package versioninfo;

/** Gives a line of information to send along with requests (here the library versions). */
public interface InfoProvider {
    String getInfo();
}
