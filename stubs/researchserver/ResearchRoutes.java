package researchserver;

/** Routes of the research server replacement; filled by the area that serves them. */
public final class ResearchRoutes {
    private final ResearchServer server;

    ResearchRoutes(ResearchServer server) {
        this.server = server;
    }
}
