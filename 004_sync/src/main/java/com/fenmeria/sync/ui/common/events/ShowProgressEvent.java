package com.fenmeria.sync.ui.common.events;

/**
 * Enviado para mostrar el indicador de progreso.
 */
public class ShowProgressEvent { }
