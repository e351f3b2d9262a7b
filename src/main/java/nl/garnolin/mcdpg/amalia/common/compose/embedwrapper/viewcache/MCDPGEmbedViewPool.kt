package nl.garnolin.mcdpg.amalia.common.compose.embedwrapper.viewcache

/** The views of a screen's embedded players, kept while the screen lasts so that a scrolled-back embed resumes. */
class MCDPGEmbedViewPool
