package app.modules

/**
 * Adds every module and, recursively, its included modules to [modulesList].
 */
fun collectModules(modules: List<Module>, modulesList: LinkedHashSet<Module>) {
    // Insertion order is walk order; a module met twice keeps its first position.
    modules.forEach { module ->
        modulesList.add(module)
        collectModules(module.includedModules, modulesList)
    }
}
