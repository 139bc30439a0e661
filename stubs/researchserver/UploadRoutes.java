package researchserver;

/** Routes of the research server replacement; filled by the area that serves them. */
public final class UploadRoutes {
    private final ResearchServer server;

    UploadRoutes(ResearchServer server) {
        this.server = server;
    }
}
