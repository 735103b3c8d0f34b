package dependencies

/** What the History and Bookmarks pages get from Koin besides their view models; they use no member of it. */
class HistoryDependency
