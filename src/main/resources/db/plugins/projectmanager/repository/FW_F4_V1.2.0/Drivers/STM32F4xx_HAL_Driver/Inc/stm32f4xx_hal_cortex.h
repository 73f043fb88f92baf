/* stm32f4xx_hal_cortex.h: placeholder of a firmware library header (stand-in package) */
