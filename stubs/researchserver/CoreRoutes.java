package researchserver;

/** Routes of the research server replacement; filled by the area that serves them. */
public final class CoreRoutes {
    private final ResearchServer server;

    CoreRoutes(ResearchServer server) {
        this.server = server;
    }
}
