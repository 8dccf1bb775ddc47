package com.fenmeria.sync.ui.common.events;

/**
 * Enviado para ocultar el indicador de progreso.
 */
public class HideProgressEvent { }
