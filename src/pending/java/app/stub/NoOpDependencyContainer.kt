/*
 * An empty class whose behaviour comes wholly from DependencyContainerStub.
 */
package app.stub

class NoOpDependencyContainer : DependencyContainerStub
