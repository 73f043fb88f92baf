/* stm32f4xx_hal.h: placeholder of a firmware library header (stand-in package) */
