/* stm32f4xx_hal_dma.h: placeholder of a firmware library header (stand-in package) */
