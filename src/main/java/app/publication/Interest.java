/*
 * A value type for an interest, holding its id, name, description and image id. Identity rests on
 * the id alone, which both equals and hashCode follow.
 */
package app.publication;


public final class Interest {
    public final int interestId;
    public final String interestName;
    public final String interestDescription;
    public final String imageId;

    public Interest(int id, String name, String description, String imageId) {
        interestId = id;
        interestName = name;
        interestDescription = description;
        this.imageId = imageId;
    }

    @Override
    public final boolean equals(Object o) {
        // Only interestId is compared. Two interests with id 7 but different names or images are
        // equal, and they collapse into one entry in a set.
        if (o == null || !(o instanceof Interest)) {
            return false;
        }

        Interest that = (Interest) o;
        return interestId == that.interestId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(interestId);
    }

    @Override
    public final String toString() {
        // The text shows every field, including the ones equals ignores.
        return new StringBuilder("Interest(id=").append(interestId).append(", name=")
                .append(interestName).append(", description=").append(interestDescription)
                .append(", imageId=").append(imageId).append(')').toString();
    }
}
