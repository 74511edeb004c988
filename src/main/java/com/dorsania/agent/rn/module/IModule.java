/*
 * Empty marker interface that some React Native modules here implement.
 */
package com.dorsania.agent.rn.module;

public interface IModule {

}
